package com.inet.wfe.data;

import java.io.Serializable;

/**
 * A note left at a workflow node. The module only passes notes along, so no member of its own is
 * needed; a note kept in two nodes of one message stays one object after the message is
 * deserialized, so equality stays that of the object.
 */
public class NoteInfo implements Serializable {

  private static final long serialVersionUID = -8034761523271906815L;

}
