/*
 * Holds the relative REST path of the user's active-role endpoint.
 */
package com.dratetro.avidcentral.common.data.api;

public interface RolesApi {

    public static final String GET_CURRENT_ROLE_PATH = "api/core/user/activerole";
}
