/*
 * Keeps a cached list of employees read from session preferences and refreshes it from the server
 * in two steps: a last-updated check for "users", then a full user download when that check calls
 * for one. The downloaded employees are turned into operators with converted permission lists,
 * written back to the session, and re-read into the cache. Details of the employee whose id
 * matches the stored employee id are then copied into settings before the success callback runs.
 * Errors, empty replies, plain messages and unauthorized replies all run the error callback.
 * Lookup methods scan the cached list by string id, numeric id or permission.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.employee.Employee;
import com.quarerio.pos.newpos.model.employee.User;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponseUser;
import com.quarerio.pos.newpos.session.SessionUser;
import com.quarerio.pos.newpos.utils.UtilsV2Permissions;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;

import lombok.Getter;

/**
 * The controller registers itself as the network listener, so whichever callbacks downloadUserV2
 * stored last are the ones later responses run.
 */
public class ControllerUserV2 implements ConnectionListener {
    /**
     * Latest list from the server; it stays null until a user download arrives or setDataOperator
     * copies the cache into it.
     */
    public ArrayList<Employee> userList = null;
    /**
     * Cached list that every lookup method scans; the loops read it directly and do not check it
     * for null.
     */
    @Getter
    private ArrayList<Employee> employees;
    private Context context;
    private SQLiteDatabase database;
    private HelperDb dbHelper;
    private SessionUser sessionUser;
    private SessionUser sessionUserDefaultPreference;
    private HelperCallBack errorCallBack;
    private HelperCallBack successCallBack;
    private Date newLastUpdated;
    private ArrayList<String> newPermission = null;
    private ArrayList<BeanOperator> beanOperators = null;
    /**
     * Fixed permission key that setDataOperator passes to getUserListByPermission to choose which
     * employees to apply.
     */
    private String permission = "1903f54cd46d54aa3200a4508c948db0";

    public ControllerUserV2(Context context) {
        this.context = context;

        sessionUser = new SessionUser(context, "Quarerio");
        sessionUserDefaultPreference = new SessionUser(context);
        employees = sessionUser.getListUser();
        // The default preference is used only when the named list exists but is empty; a null list
        // stays null.
        if (employees != null && employees.isEmpty()) {//jika di prefrences kosong maka ambil dari default preference
            employees = sessionUserDefaultPreference.getListUser();
        }
        dbHelper = HelperDb.getInstance(this.context);

    }

    /**
     * Either saves userList's string form under "operator" or, when userList is null, fills it
     * from the cache. It then applies the matching permitted employee to settings and runs the
     * success callback.
     */
    private void setDataOperator() {

        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
        if (userList != null) {
            editor.putString("operator", userList.toString());
            editor.apply();
        } else {
            userList = getEmployees();
        }

        // When both userList and the cache are null, this returns early, so the caller gets
        // neither callback.
        if(userList == null) {
            return;
        }

        if (userList.size() > 0) {

            ArrayList<Employee> userListByPermission = getUserListByPermission(permission);

            for (Employee employee : userListByPermission) {
                String name;
                String uuid;

                uuid = employee.getUser().getData().getId();
                name = employee.getUser().getData().getName();
                BeanSettingV2 bs = new BeanSettingV2(uuid, name, "", employee.getUser().getData().getType());
                bs.setImageUrl(employee.getUser().getData().getImg());

                // For example, if the stored employee id is "E1" and an employee with id "E1"
                // passes the permission filter, that employee's PIN, name and image go into
                // HelperSetting.
                if (HelperSetting.getEmployeeId(context).equals(employee.getUser().getData().getId()))   {
                    HelperSetting.pinV2 = employee.getUser().getData().getPin();
                    HelperSetting.setEmployeeName(context, employee.getUser().getData().getName());
                    HelperSetting.setEmployeeImage(context, employee.getUser().getData().getImg());
                }

            }

        }

        if (successCallBack != null) {
            successCallBack.run();
        }
    }

    /**
     * Converts a user download into operators and saves them, then applies settings. Each operator
     * takes the permission list that UtilsV2Permissions maps from the employee's permission names.
     */
    private void updateDataUser(ResponseUser responseUser) {
        userList = responseUser.getData();
        newPermission = new ArrayList<>();
        beanOperators = new ArrayList<>();

        UtilsV2Permissions utilsV2Permissions = new UtilsV2Permissions();

        newPermission.clear();
        beanOperators.clear();

        // Besides building operators, this loop updates the stored operator name for the employee
        // whose id equals the stored V2 user id.
        for (Employee employee : userList) {
            if (HelperSetting.getUserIdV2(context).equals(employee.getUser().getData().getId())) {
                HelperSetting.setOpName(context, employee.getUser().getData().getName());
            }
            //create new permission array by mapping old permmission to be listed in operator
            newPermission = utilsV2Permissions.getNewPermission(employee.getPermissionsName());

            //Save new permission to beanOperator
            BeanOperator beanOperator = new BeanOperator(employee.getUser().getData().getId(),
                    employee.getUser().getData().getName(),
                    employee.getUser().getData().getImg(),
                    employee.getUser().getData().getEmail(),
                    employee.getUser().getData().getPin(),
                    newPermission);
            // Operators are added in the same order as userList, which saveUser later matches by
            // uuid.
            beanOperators.add(beanOperator);
        }

        //Save data user to local
        saveUser(userList, beanOperators);

        // This must run after saveUser, so that the permission filter scans the refreshed cache
        // with the converted permissions.
        setDataOperator();
    }

    /**
     * Stores the callbacks and starts only the last-updated request; the results arrive later
     * through onSuccessWithData or the error methods.
     */
    public synchronized void downloadUserV2(HelperCallBack successCallBack, HelperCallBack errorCallBack) {
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        ((HttpConnectionManager) httpConnectionManager.setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .setShowError(false)
                .getLastUpdatedNew("users");
    }

    /**
     * Returns the name of the first employee whose id equals the argument, or null when none
     * matches.
     */
    public String getNameById(String id) {

        for (Employee employee : employees) {
            User model = employee.getUser().getData();
            if (model.getId().equals(id)) {
                return model.getName();
            }
        }

        return null;
    }

    /**
     * Same search as getNameById, but on the numeric V1 id compared with ==.
     */
    public String getNameByIdV1(int id) {

        for (Employee employee : employees) {
            User model = employee.getUser().getData();
            if (model.getIdV1() == id) {
                return model.getName();
            }
        }

        return null;
    }

    public Employee getUserById(String id) {

        for (Employee employee : employees) {
            if (employee.getUser().getData().getId().equals(id)) {
                return employee;
            }
        }

        return null;
    }

    public Employee getUserByIdV1(int id) {

        for (Employee employee : employees) {
            if (employee.getUser().getData().getIdV1() == id) {
                return employee;
            }
        }

        return null;
    }

    /**
     * Because && binds tighter than ||, the owner is always included. For example, an owner whose
     * permission list is null still passes, while any other employee needs a non-null list that
     * contains the key.
     */
    public ArrayList<Employee> getUserListByPermission(String permission) {

        ArrayList<Employee> userListByPermission = new ArrayList<>();

        for (Employee employee : employees) {
            User model = employee.getUser().getData();
            ArrayList<String> permissionNames  = model.getPermission();

            if (permissionNames != null && permissionNames.contains(permission) || HelperSetting.getOwnerIdV2(context).equals(employee.getUser().getData().getId())) {
                userListByPermission.add(employee);
            }
        }

        return userListByPermission;
    }

    @Override
    public void onError(Object error, HttpRequest httpRequest) {
        // The error object and request are not examined; every failure ends in the same callback.
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        // A reply that carries only a message counts as a failure here.
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onSuccessNull() {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onSuccessWithData(Object model) {
        // Two responses come through here: the timestamp check, which may start the user download,
        // and the user download itself.
        if (model instanceof ResponseLastUpdated) {
            ResponseLastUpdated response = (ResponseLastUpdated) model;

            if (response != null && response.getData() != null && response.getData().getLastUpdated() != null) {
                newLastUpdated = HelperDate.parseString(response.getData().getLastUpdated());
            }

            Date oldLastUpdated = null;
            // Reads the previously stored stamp for "users"; if nothing is stored, oldLastUpdated
            // stays null and a download follows.
            String oldLastUpdatedString = HelperSetting.getLastUpdated(context, "users");
            if (oldLastUpdatedString != null) {
                oldLastUpdated = HelperDate.parseString(oldLastUpdatedString);
            }

            // A download happens when either stamp is missing or the server stamp is strictly
            // later. Equal stamps skip the download and go straight to the success callback.
            if ((oldLastUpdated == null) || (newLastUpdated == null) || (newLastUpdated != null && newLastUpdated.after(oldLastUpdated))) {
                HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
                ((HttpConnectionManager) httpConnectionManager.setConnectionListener(this)
                        .setContext(context)
                        .showDialog(false))
                        .setShowError(false)
                .getUser();
            } else {
                if (successCallBack != null) {
                    successCallBack.run();
                }
            }

        } else if (model instanceof ResponseUser) {
            updateDataUser((ResponseUser) model);
        }
    }

    /**
     * Assigns the database handle from HelperDb.openDB; a failure to open surfaces as
     * SQLiteException.
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProduct] [open]");
        database = HelperDb.openDB(context);
    }

    /**
     * For each employee, finds the operator with the same uuid and replaces the employee's
     * permissions with the operator's V2 list. If that list is null, the employee's existing
     * permissions are kept.
     */
    public void saveUser(ArrayList<Employee> userList, ArrayList<BeanOperator> dataListOperator) {

        for (Employee employee : userList) {
            User data = employee.getUser().getData();
            for (BeanOperator operator : dataListOperator) {
                if (operator.getUuid().equals(data.getId()))
                    if (operator.getPermissionV2() != null) {
                        //Save new permission to array list user
                        data.setPermission(operator.getPermissionV2());
                    }
            }
        }
        //Save array user with new permission to session user
        sessionUser.setListUser(userList);
        // Re-reads from the session instead of assigning userList, so the cache holds exactly what
        // the session returns.
        this.employees = sessionUser.getListUser();
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest request, HttpRequest httpRequest, String message) {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    public void close() {
        // Only writes a debug log line.
        HelperLog.d("[ControllerProduct] [close]");
    }

}
