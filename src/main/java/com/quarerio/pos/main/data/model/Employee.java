/*
 * Holds an employee's name and user type; Lombok @Data generates accessors, equality and toString.
 */
package com.quarerio.pos.main.data.model;

import lombok.Data;

@Data
public class Employee {

    private String name;
    private String userType;

    public Employee(String name, String userType) {
        this.name = name;
        this.userType = userType;
    }
}
