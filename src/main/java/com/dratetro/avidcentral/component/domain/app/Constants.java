/*
 * Groups fixed sizes and queue direction strings used by list views and ICS API calls.
 */
package com.dratetro.avidcentral.component.domain.app;

public class Constants {

    public static final int MAX_VISIBLE_ITEMS_IN_LIST_VIEW = 20;

    public static final int ICS_INEWS_PAGE_SIZE_DEFAULT = 255;

    public static final String ICS_API_PARAM_QUEUE_DIRECTION_FORWARD = "forward";

    public static final String ICS_API_PARAM_QUEUE_DIRECTION_TOP = "top";
}
