/*
 * Holds one account: an empty constructor and setters for loading rows, plus a constructor that
 * copies identity claims from a TokenDecode.
 */
package ir.quadebex.android.model.pojo.user;

import ir.quadebex.android.model.pojo.TokenDecode;

/**
 * Row of the users table: the account a token was issued for. active is 1 for the signed-in user
 * and 0 once that user has logged out.
 */
public class User {

    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    /**
     * Boxed, so it stays null until set; only the token constructor sets it, to 1.
     */
    private Integer active;

    public User() {
    }

    /**
     * Takes the account from the token's claims; a user saved from a fresh token is the active one.
     */
    public User(TokenDecode tokenDecode) {
        // sub becomes userId, name becomes userName, givenname becomes firstName and surname
        // becomes lastName, each copied as is.
        this.userId = tokenDecode.getSub();
        this.userName = tokenDecode.getName();
        this.firstName = tokenDecode.getGivenname();
        this.lastName = tokenDecode.getSurname();
        this.active = 1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }
}
