package com.inet.wfe.business.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <b>Classname: </b> Messages<br>
 * <b>Description: </b> Hàm trợ giúp việc tạo lỗi ngôn ngữ<br>
 */
public class Messages {

	private static String BUNDLE_NAME = "resources.com.inet.wfe.messages.Message";

	/**
	 * Loaded once at class load for the default locale; an unknown key throws
	 * MissingResourceException.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

	public static String getMessage(String key) {
		return resourceBundle.getString(key);
	}

}
