/*
 * Stand-in for the maker's documentum sibling module: a user of its sign-in service (the user
 * directory is not rebuilt; the users are kept in a table of the stand-in's own, filled from
 * /stub-users.csv by ServerSLBean.bindContext() while the table is empty).
 */
package com.inet.documentum.ejb.persistence.permission;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A user: code, login name, full name, department, employee number, mobile number and SMS
 * priority, photo, and the rights (permission keys and URLs) granted to the user.
 */
@Entity
@Table(name = "STUB_USER")
public class User extends BasePersistence<Long> {

    private static final long serialVersionUID = 1L;

    /** the user code, the key the paperwork refers to the user by. */
    private String code;

    /** the login name. */
    private String userName;

    /** the full name. */
    private String fullName;

    /** the department name. */
    private String department;

    /** the employee number. */
    private String employeeNumber;

    /** the mobile number. */
    private String mobile;

    /** priority of the SMS sent to the user; 0: no SMS. */
    private int    mpriority;

    /** the photo (JPEG). */
    private byte[] jpegPhoto;

    /** the rights granted, separated by blanks. */
    private String privileges;

    /**
     * @see com.inet.base.ejb.persistence.BasePersistence#getId()
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the user code
     */
    @Column(unique = true)
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the login name
     */
    @Column(unique = true)
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the full name
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName the fullName to set
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return the department name
     */
    public String getDepartment() {
        return department;
    }

    /**
     * @param department the department to set
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @return the employee number
     */
    public String getEmployeeNumber() {
        return employeeNumber;
    }

    /**
     * @param employeeNumber the employeeNumber to set
     */
    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    /**
     * @return the mobile number
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return the SMS priority; 0: no SMS
     */
    public int getMpriority() {
        return mpriority;
    }

    /**
     * @param mpriority the mpriority to set
     */
    public void setMpriority(int mpriority) {
        this.mpriority = mpriority;
    }

    /**
     * @return the photo (JPEG)
     */
    @Lob
    @Basic(fetch = FetchType.EAGER)
    public byte[] getJpegPhoto() {
        return jpegPhoto;
    }

    /**
     * @param jpegPhoto the jpegPhoto to set
     */
    public void setJpegPhoto(byte[] jpegPhoto) {
        this.jpegPhoto = jpegPhoto;
    }

    /**
     * @return the rights granted, separated by blanks
     */
    @Column(name = "USER_PRIVILEGES", length = 4000)
    public String getPrivileges() {
        return privileges;
    }

    /**
     * @param privileges the privileges to set
     */
    public void setPrivileges(String privileges) {
        this.privileges = privileges;
    }
}
