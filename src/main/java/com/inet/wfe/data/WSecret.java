package com.inet.wfe.data;

/*
 * WSecret is an enum which defines the secret level.
 */
public enum WSecret {
  NORMAL, SECRET, MEDIUM_SECRET, HIGH_SECRET
}
