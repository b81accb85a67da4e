package com.inet.wfe.data;

public enum ReferenceType {// possible reference types
  DIRECT, // direct reference
  INDIRECT // indirect reference
}
