/*
 * Integer codes that tag requests, so that the matching result callback can tell which request it
 * is answering.
 */
package net.welnolix.hotlove.api;

public class RequestCodes {
    /**
     * 用于权限请求
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * 用于第二请求
     */
    public static final int SECOND_REQUEST_CODE = 1002;
    /**
     * 用于第三请求
     */
    public static final int THIRD_REQUEST_CODE = 1003;
}
