/*
 * Part of the server stand-in for JBoss 4.2 (the application server is not rebuilt): the JNDI
 * naming of one VM. Names are kept flat ("PaletteInfoSLBean/remote", "java:/jbpm/JbpmConfiguration");
 * a deployed bean is looked up as a proxy that carries the caller principal of the context it was
 * looked up from (java.naming.security.principal), as a JBoss client proxy carried its login.
 */
package jbossstandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The InitialContextFactory of the stand-in; {@link Server#boot()} makes it the VM's default.
 */
public class Naming implements InitialContextFactory {

    /** what is bound, by name without the "java:" scheme and leading slashes. */
    static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

    /** {@inheritDoc} */
    public Context getInitialContext(Hashtable<?, ?> environment) {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>();
        if (environment != null) {
            env.putAll(environment);
        }
        return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class<?>[] {Context.class},
                new ContextHandler(env));
    }

    /**
     * @param name a JNDI name.
     * @return the key it is bound under.
     */
    static String key(String name) {
        String key = name.startsWith("java:") ? name.substring(5) : name;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    /**
     * Binds an object (used by the server while it deploys).
     *
     * @param name the JNDI name.
     * @param value the object.
     */
    static void bind(String name, Object value) {
        BINDINGS.put(key(name), value);
    }

    /**
     * The context: lookup, list of the top level, bind, rebind, unbind, close and its environment.
     */
    private static class ContextHandler implements InvocationHandler {
        private final Hashtable<Object, Object> env;

        ContextHandler(Hashtable<Object, Object> env) {
            this.env = env;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String op = method.getName();
            if ("close".equals(op)) {
                return null;
            }
            if ("getEnvironment".equals(op)) {
                return this.env;
            }
            if ("toString".equals(op)) {
                return "InitialContext" + this.env;
            }
            if ("hashCode".equals(op)) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(op)) {
                return proxy == args[0];
            }
            String name = (args != null && args.length > 0) ? key(String.valueOf(args[0])) : "";
            if ("lookup".equals(op)) {
                Object value = BINDINGS.get(name);
                if (value == null) {
                    throw new NameNotFoundException(name + " not bound");
                }
                if (value instanceof Container.BeanRef) {
                    Object principal = this.env.get(Context.SECURITY_PRINCIPAL);
                    return ((Container.BeanRef) value).proxy(principal == null ? null : String.valueOf(principal));
                }
                return value;
            }
            if ("bind".equals(op) || "rebind".equals(op)) {
                if ("bind".equals(op) && BINDINGS.containsKey(name)) {
                    throw new javax.naming.NameAlreadyBoundException(name);
                }
                BINDINGS.put(name, args[1]);
                return null;
            }
            if ("unbind".equals(op)) {
                BINDINGS.remove(name);
                return null;
            }
            if ("list".equals(op) || "listBindings".equals(op)) {
                String prefix = name.length() == 0 ? "" : name + "/";
                Set<String> children = new LinkedHashSet<String>();
                for (String bound : new ArrayList<String>(BINDINGS.keySet())) {
                    if (bound.startsWith(prefix)) {
                        String rest = bound.substring(prefix.length());
                        int slash = rest.indexOf('/');
                        children.add(slash < 0 ? rest : rest.substring(0, slash));
                    }
                }
                ArrayList<Object> entries = new ArrayList<Object>();
                for (String child : children) {
                    Object value = BINDINGS.get(prefix + child);
                    String className = value == null ? Context.class.getName() : value.getClass().getName();
                    entries.add("list".equals(op) ? new NameClassPair(child, className)
                            : new Binding(child, className, value));
                }
                return new Enumeration(entries);
            }
            if ("getNameParser".equals(op)) {
                return (NameParser) new NameParser() {
                    public Name parse(String text) throws NamingException {
                        return new CompositeName(text);
                    }
                };
            }
            if ("getNameInNamespace".equals(op)) {
                return "";
            }
            throw new OperationNotSupportedException(op);
        }
    }

    /**
     * A NamingEnumeration over a list.
     */
    private static class Enumeration implements NamingEnumeration<Object> {
        private final Iterator<Object> items;

        Enumeration(ArrayList<Object> items) {
            this.items = Collections.unmodifiableList(items).iterator();
        }

        public Object next() {
            return this.items.next();
        }

        public boolean hasMore() {
            return this.items.hasNext();
        }

        public void close() {
        }

        public boolean hasMoreElements() {
            return this.items.hasNext();
        }

        public Object nextElement() {
            return this.items.next();
        }
    }
}
