/*
 * Gson fills the four fields from the annotated JSON keys; there are no setters, and a missing key
 * leaves status at 0 or a string at null.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to the activation request. It is Serializable so that it can travel as an intent extra.
 */
public class LoginModel implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("username")
    private String username;

    @SerializedName("user_agent")
    private String userAgent;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
