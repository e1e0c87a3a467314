/*
 * Wrapper holding a single User under the user field.
 */
package com.dralador.kdds.data.model;

public class UserInfo {

    public User user;
}
