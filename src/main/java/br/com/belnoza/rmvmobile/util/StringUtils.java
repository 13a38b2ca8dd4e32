/*
 * Strips the brackets from the list's text, so [1, 2, 3] becomes 1, 2, 3.
 */
package br.com.belnoza.rmvmobile.util;

import java.util.List;

public class StringUtils {
	public static String replaceListForSql(List<Long> listIds) {
		return listIds.toString().replaceAll("\\[", "").replaceAll("\\]", "");
	}
}
