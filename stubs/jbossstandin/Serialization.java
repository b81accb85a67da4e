/*
 * Part of the server stand-in for JBoss 4.2: a message put on a queue is sent by value, as JMS
 * sends an ObjectMessage.
 */
package jbossstandin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies an object graph through Java serialization.
 */
final class Serialization {
    private Serialization() {
    }

    /**
     * @param value a serializable object.
     * @return its copy.
     * @throws Exception if it does not serialize.
     */
    static Object copy(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
