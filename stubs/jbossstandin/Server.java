/*
 * The server stand-in for JBoss 4.2 (the application server is not rebuilt): it does for this
 * module what the server did. It makes the in-VM JNDI the default naming, opens the persistence
 * unit "wfe-ejb", binds jBPM's configuration at java:/jbpm/JbpmConfiguration, deploys every bean of
 * the build output (module and stand-ins), runs the @Service MBeans' create() and start(), fills
 * the sign-in stand-in's users, and at shutdown runs the MBeans' stop() and destroy().
 *
 * Start: mvn -q compile exec:java (see README). In a test or a client of the same VM:
 * Server.boot(), then new InitialContext() and a lookup of "BeanName/remote".
 */
package jbossstandin;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.jbpm.JbpmConfiguration;

/**
 * Boots and stops the stand-in.
 */
public final class Server {

    private static Container container;

    private static EntityManagerFactory factory;

    private Server() {
    }

    /**
     * Boots the stand-in once per VM; later calls return the running container.
     *
     * @return the container.
     * @throws Exception if the deployment fails.
     */
    public static synchronized Container boot() throws Exception {
        if (container != null) {
            return container;
        }
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        Map<String, String> settings = new HashMap<String, String>();
        for (String key : new String[] {"hibernate.connection.url", "hibernate.connection.username",
                "hibernate.connection.password"}) {
            if (System.getProperty(key) != null) {
                settings.put(key, System.getProperty(key));
            }
        }
        factory = Persistence.createEntityManagerFactory("wfe-ejb", settings);
        Naming.bind("java:/jbpm/JbpmConfiguration", JbpmConfiguration.getInstance());
        Container deployed = new Container(factory);
        deployed.deploy(classes());
        for (Container.BeanRef service : deployed.getServices().values()) {
            service.getBean().getClass().getMethod("create").invoke(service.getBean());
            service.getBean().getClass().getMethod("start").invoke(service.getBean());
        }
        // the sign-in stand-in's directory holds its users from the deployment on
        ((com.inet.documentum.ejb.session.ServerSL) deployed.getBeans().get("ServerSLBean").proxy(null)).bindContext();
        container = deployed;
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                shutdown();
            }
        });
        return container;
    }

    /**
     * Stops the MBeans, the queue and the persistence unit.
     */
    public static synchronized void shutdown() {
        if (container == null) {
            return;
        }
        List<Container.BeanRef> services = new ArrayList<Container.BeanRef>(container.getServices().values());
        Collections.reverse(services);
        for (Container.BeanRef service : services) {
            try {
                service.getBean().getClass().getMethod("stop").invoke(service.getBean());
                service.getBean().getClass().getMethod("destroy").invoke(service.getBean());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            container.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        factory.close();
        container = null;
    }

    /** @return the classes of the folder the stand-in was loaded from (the build output). */
    private static List<Class<?>> classes() throws Exception {
        URL root = Server.class.getProtectionDomain().getCodeSource().getLocation();
        List<Class<?>> classes = new ArrayList<Class<?>>();
        scan(new File(root.toURI()), "", classes);
        return classes;
    }

    private static void scan(File folder, String prefix, List<Class<?>> classes) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, prefix + file.getName() + ".", classes);
            } else if (file.getName().endsWith(".class") && !file.getName().contains("$")) {
                String name = prefix + file.getName().substring(0, file.getName().length() - 6);
                try {
                    classes.add(Class.forName(name, false, Server.class.getClassLoader()));
                } catch (Throwable e) {
                    System.err.println("Not deployed: " + name + ": " + e);
                }
            }
        }
    }

    /**
     * Boots the stand-in, prints what it deployed and bound, and runs until stopped.
     *
     * @param args none.
     * @throws Exception if the boot fails.
     */
    public static void main(String[] args) throws Exception {
        Container deployed = boot();
        for (String name : deployed.getServices().keySet()) {
            System.out.println("MBean started: " + name);
        }
        for (String name : new java.util.TreeSet<String>(Naming.BINDINGS.keySet())) {
            System.out.println("Bound: " + name);
        }
        System.out.println("Deployed " + deployed.getBeans().size() + " beans; running until stopped (Ctrl-C).");
        Thread.currentThread().join();
    }
}
