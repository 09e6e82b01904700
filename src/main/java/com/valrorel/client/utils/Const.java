/*
 * Shared constants: a preferences file name and a parse-failure error code.
 */
package com.valrorel.client.utils;

public class Const
{
    public static final String PREFS_NAME       = "flow_prefs";
    public static final int    ERROR_CODE_PARSE = -1001;
}
