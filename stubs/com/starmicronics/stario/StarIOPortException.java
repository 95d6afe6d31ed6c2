// Stand-in for the Star Micronics StarIO SDK exception of the same name; a stand-in.
package com.starmicronics.stario;

public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
