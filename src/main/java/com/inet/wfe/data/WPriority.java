package com.inet.wfe.data;

public enum WPriority {// possible priorities

  LOW, NORMAL, HIGH

}
