package com.inet.wfe.misc.graphic.property.node.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <pre>
 * Label: Messages
 * Beschreibung: Messages binding for class.
 * </pre>
 */
public class Messages
{
  
  private static final String                   BUNDLE_NAME     = "resources.com.inet.wfe.misc.graphic.property.node.utils.messages"; //$NON-NLS-1$
  
  /**
   * The bundle is loaded once, during class initialisation, for the default locale at that moment.
   * Later locale changes are not picked up. If the bundle is missing, Messages fails to
   * initialise.
   */
  private static final ResourceBundle           RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());
  
  /**
   * <p>Konstruktor</p>
   */
  private Messages()
  {}
  
  /**
   * <p>holt die Lokalisierte Übersetzte Meldung</p>
   * @param key String
   * @return String
   */
  public static String getString(String key)
  {
    try
    {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key yields the key wrapped in exclamation marks instead of an exception. For
      // example, "NodeConstants.Send_mail" becomes "!NodeConstants.Send_mail!".
      return '!' + key + '!';
    }
  }
}
