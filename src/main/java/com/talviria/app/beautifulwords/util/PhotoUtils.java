/*
 * Declares an empty utility class with no fields or methods.
 */
package com.talviria.app.beautifulwords.util;

public class PhotoUtils {

}
