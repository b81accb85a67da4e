/*
 * Part of the server stand-in for JBoss 4.2 (the application server is not rebuilt): the EJB 3.0
 * container of one VM. It creates every @Stateless bean, @Service MBean and @Consumer, injects
 * @EJB, @Resource (the SessionContext), @PersistenceContext, @JndiInject and @Depends, calls
 * @PostConstruct, binds the beans in JNDI as "BeanName/local" and "BeanName/remote", and runs each
 * call in the container-managed transaction its @TransactionAttribute asks for.
 */
package jbossstandin;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.JndiInject;
import org.jboss.annotation.ejb.Consumer;
import org.jboss.annotation.ejb.Depends;
import org.jboss.annotation.ejb.Producer;
import org.jboss.annotation.ejb.Service;
import org.jboss.ejb3.mdb.ProducerManager;
import org.jboss.ejb3.mdb.ProducerObject;

/**
 * The container: deployment, injection and the calls.
 */
public class Container {

    /** the call chain of the current thread: its EntityManager, transaction and caller. */
    private static final ThreadLocal<Call> CURRENT = new ThreadLocal<Call>();

    private final EntityManagerFactory factory;

    /** the beans by name. */
    private final Map<String, BeanRef> beans = new LinkedHashMap<String, BeanRef>();

    /** the @Service MBeans by object name. */
    private final Map<String, BeanRef> services = new LinkedHashMap<String, BeanRef>();

    /** the consumers (message-driven beans) by the producer interface they implement. */
    private final Map<Class<?>, BeanRef> consumers = new LinkedHashMap<Class<?>, BeanRef>();

    /** the queue: messages are taken on a thread of their own. */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    /**
     * @param factory the factory of the persistence unit.
     */
    public Container(EntityManagerFactory factory) {
        this.factory = factory;
    }

    /**
     * Deploys the classes: creates every bean, binds it, injects it, then calls @PostConstruct.
     *
     * @param classes the classes of the deployment.
     * @throws Exception if a bean can not be created.
     */
    public void deploy(List<Class<?>> classes) throws Exception {
        for (Class<?> type : classes) {
            if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                continue;
            }
            Stateless stateless = type.getAnnotation(Stateless.class);
            Service service = type.getAnnotation(Service.class);
            Consumer consumer = type.getAnnotation(Consumer.class);
            if (stateless == null && service == null && consumer == null) {
                continue;
            }
            String name = (stateless != null && stateless.name().length() > 0) ? stateless.name() : type.getSimpleName();
            // One instance is made per bean, and every caller and thread calls that same instance.
            // An EJB container instead keeps a pool of stateless instances and gives each call one
            // of its own. Here, a field a bean writes during one call is still there for the next
            // call and for calls on other threads.
            BeanRef ref = new BeanRef(name, type.getDeclaredConstructor().newInstance(), service != null);
            if (consumer != null) {
                for (Class<?> face : ref.interfaces) {
                    if (face.isAnnotationPresent(Producer.class)) {
                        this.consumers.put(face, ref);
                        Naming.bind(face.getName(), producer(face));
                    }
                }
                continue;
            }
            if (service != null) {
                this.services.put(service.objectName(), ref);
            }
            this.beans.put(name, ref);
            Naming.bind(name + "/local", ref);
            Naming.bind(name + "/remote", ref);
        }
        List<BeanRef> all = new ArrayList<BeanRef>(this.beans.values());
        all.addAll(this.consumers.values());
        for (BeanRef ref : all) {
            inject(ref);
        }
        for (BeanRef ref : all) {
            for (Method method : methods(ref.bean.getClass())) {
                if (method.isAnnotationPresent(PostConstruct.class)) {
                    method.setAccessible(true);
                    method.invoke(ref.bean);
                }
            }
        }
    }

    /**
     * @return the deployed beans by name.
     */
    public Map<String, BeanRef> getBeans() {
        return this.beans;
    }

    /**
     * @return the @Service MBeans by object name.
     */
    public Map<String, BeanRef> getServices() {
        return this.services;
    }

    /**
     * Stops the queue after the messages taken so far.
     *
     * @throws InterruptedException if interrupted while waiting.
     */
    public void close() throws InterruptedException {
        this.queue.shutdown();
        this.queue.awaitTermination(60, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Waits until every message sent so far has been taken (for a client that wants the result).
     *
     * @throws Exception if waiting fails.
     */
    public void drainQueue() throws Exception {
        this.queue.submit(new Runnable() {
            public void run() {
            }
        }).get();
    }

    private void inject(BeanRef ref) throws Exception {
        for (Class<?> type = ref.bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Object value = resolve(field, field.getType());
                if (value != null) {
                    field.setAccessible(true);
                    field.set(ref.bean, value);
                }
            }
        }
        for (Method method : methods(ref.bean.getClass())) {
            if (method.getParameterTypes().length == 1) {
                Object value = resolve(method, method.getParameterTypes()[0]);
                if (value != null) {
                    method.setAccessible(true);
                    method.invoke(ref.bean, value);
                }
            }
        }
    }

    /** @return what the annotations of a field or setter ask to be injected, or null. */
    private Object resolve(AccessibleObject member, Class<?> type) throws Exception {
        EJB ejb = member.getAnnotation(EJB.class);
        if (ejb != null) {
            BeanRef target = this.beans.get(ejb.beanName());
            if (target == null) {
                for (BeanRef candidate : this.beans.values()) {
                    if (type.isAssignableFrom(candidate.proxy(null).getClass())) {
                        target = candidate;
                        break;
                    }
                }
            }
            if (target == null) {
                throw new IllegalStateException("No bean for " + member);
            }
            return target.proxy(null);
        }
        if (member.isAnnotationPresent(Resource.class) && EJBContext.class.isAssignableFrom(type)) {
            return sessionContext();
        }
        if (member.isAnnotationPresent(PersistenceContext.class)) {
            return entityManager();
        }
        JndiInject jndi = member.getAnnotation(JndiInject.class);
        if (jndi != null) {
            return new javax.naming.InitialContext().lookup(jndi.jndiName());
        }
        Depends depends = member.getAnnotation(Depends.class);
        if (depends != null) {
            BeanRef target = this.services.get(depends.value()[0]);
            return target == null ? null : target.proxy(null);
        }
        return null;
    }

    /** @return the methods of a class and its superclasses, the subclass's first. */
    private static List<Method> methods(Class<?> type) {
        List<Method> methods = new ArrayList<Method>();
        Set<String> seen = new LinkedHashSet<String>();
        for (Class<?> current = type; current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (seen.add(method.getName() + java.util.Arrays.toString(method.getParameterTypes()))) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /** @return the EntityManager of the current call chain, as @PersistenceContext injects it. */
    private EntityManager entityManager() {
        return (EntityManager) Proxy.newProxyInstance(Container.class.getClassLoader(),
                new Class<?>[] {EntityManager.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Call call = CURRENT.get();
                        if (call == null) {
                            throw new IllegalStateException("No call in progress: " + method.getName());
                        }
                        try {
                            return method.invoke(call.entityManager(), args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /** @return the SessionContext: the caller and the rollback mark of the current call chain. */
    private SessionContext sessionContext() {
        return (SessionContext) Proxy.newProxyInstance(Container.class.getClassLoader(),
                new Class<?>[] {SessionContext.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Call call = CURRENT.get();
                        String op = method.getName();
                        if ("getCallerPrincipal".equals(op)) {
                            final String name = (call == null || call.principal == null) ? "anonymous" : call.principal;
                            return new Principal() {
                                public String getName() {
                                    return name;
                                }
                            };
                        }
                        if ("setRollbackOnly".equals(op)) {
                            if (call == null || call.transaction == null) {
                                throw new IllegalStateException("No transaction");
                            }
                            call.rollbackOnly = true;
                            return null;
                        }
                        if ("getRollbackOnly".equals(op)) {
                            return call != null && call.rollbackOnly;
                        }
                        if ("toString".equals(op)) {
                            return "SessionContext";
                        }
                        // Only getCallerPrincipal, setRollbackOnly, getRollbackOnly and toString
                        // are answered. isCallerInRole, getBusinessObject, lookup, getTimerService
                        // and every other SessionContext method throw
                        // UnsupportedOperationException here, while the EJB container answers
                        // them.
                        throw new UnsupportedOperationException(op);
                    }
                });
    }

    /** @return the proxy of a @Producer interface: each call becomes a message to its consumer. */
    private Object producer(final Class<?> face) {
        // connect() and close() do nothing here, and a call on the producer proxy goes to the
        // in-VM queue whether or not connect() was called. The JBoss ProducerManager opens and
        // closes a JMS connection in these methods.
        final ProducerManager manager = new ProducerManager() {
            public void connect() {
            }

            public void close() {
            }
        };
        return Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[] {face, ProducerObject.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == ProducerObject.class) {
                            return manager;
                        }
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        final Object[] message = (Object[]) Serialization.copy(args);
                        Runnable delivery = new Runnable() {
                            public void run() {
                                try {
                                    method.invoke(consumers.get(face).proxy(null), message);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Call call = CURRENT.get();
                        if (call != null && call.transaction != null) {
                            call.afterCommit.add(delivery);
                        } else {
                            queue.submit(delivery);
                        }
                        return null;
                    }
                });
    }

    /**
     * The call chain of one thread: one EntityManager, the transaction begun by the outermost call
     * that needed one, the caller, and what is to be sent once that transaction commits.
     */
    private class Call {
        private EntityManager entityManager;

        private EntityTransaction transaction;

        private boolean rollbackOnly;

        private String principal;

        private final List<Runnable> afterCommit = new ArrayList<Runnable>();

        EntityManager entityManager() {
            if (this.entityManager == null) {
                this.entityManager = factory.createEntityManager();
            }
            return this.entityManager;
        }
    }

    /**
     * A deployed bean: its instance, its business interfaces and the proxies the clients call.
     */
    public class BeanRef {
        private final String name;

        private final Object bean;

        private final boolean service;

        private final Class<?>[] interfaces;

        BeanRef(String name, Object bean, boolean service) {
            this.name = name;
            this.bean = bean;
            this.service = service;
            Set<Class<?>> faces = new LinkedHashSet<Class<?>>();
            for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Annotation annotation : type.getAnnotations()) {
                    if (annotation instanceof Local) {
                        java.util.Collections.addAll(faces, (Class<?>[]) ((Local) annotation).value());
                    } else if (annotation instanceof Remote) {
                        java.util.Collections.addAll(faces, (Class<?>[]) ((Remote) annotation).value());
                    }
                }
                collect(type, faces);
            }
            this.interfaces = faces.toArray(new Class<?>[faces.size()]);
        }

        private void collect(Class<?> type, Set<Class<?>> faces) {
            for (Class<?> face : type.getInterfaces()) {
                if (face != java.io.Serializable.class && faces.add(face)) {
                    collect(face, faces);
                }
            }
        }

        /**
         * @return the bean's name.
         */
        public String getName() {
            return this.name;
        }

        /**
         * @return the bean instance (not through the container).
         */
        public Object getBean() {
            return this.bean;
        }

        /**
         * @param principal the caller the proxy calls as, or null to call as its caller does.
         * @return a proxy implementing the bean's business interfaces.
         */
        public Object proxy(final String principal) {
            return Proxy.newProxyInstance(this.bean.getClass().getClassLoader(), this.interfaces,
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() == Object.class) {
                                if ("equals".equals(method.getName())) {
                                    return proxy == args[0];
                                }
                                return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                        : name + " proxy";
                            }
                            return call(method, args, principal);
                        }
                    });
        }

        /** @return whether a method of these parameter types takes these arguments. */
        private boolean accepts(Class<?>[] types, Object[] args) {
            if (types.length != args.length) {
                return false;
            }
            for (int i = 0; i < types.length; i++) {
                if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                    return false;
                }
            }
            return true;
        }

        private Object call(Method method, Object[] args, String principal) throws Throwable {
            Method target = this.bean.getClass().getMethod(method.getName(), method.getParameterTypes());
            if (target.isBridge()) {
                for (Method candidate : this.bean.getClass().getMethods()) {
                    if (!candidate.isBridge() && candidate.getName().equals(target.getName())
                            && target.getReturnType().isAssignableFrom(candidate.getReturnType())
                            && accepts(candidate.getParameterTypes(), args)) {
                        target = candidate;
                    }
                }
            }
            TransactionAttributeType kind = TransactionAttributeType.REQUIRED;
            TransactionAttribute attribute = target.getAnnotation(TransactionAttribute.class);
            if (attribute == null) {
                attribute = target.getDeclaringClass().getAnnotation(TransactionAttribute.class);
            }
            if (attribute != null) {
                kind = attribute.value();
            }
            if (this.service) {
                kind = TransactionAttributeType.SUPPORTS;
            }
            Call outer = CURRENT.get();
            Call call = outer;
            boolean newTransaction = kind == TransactionAttributeType.REQUIRES_NEW;
            if (call == null || newTransaction) {
                call = new Call();
                call.principal = (principal == null && outer != null) ? outer.principal : principal;
                CURRENT.set(call);
            }
            String callerBefore = call.principal;
            if (principal != null) {
                call.principal = principal;
            }
            boolean begun = false;
            // MANDATORY with no transaction begins one here, where EJB throws
            // EJBTransactionRequiredException. NOT_SUPPORTED and NEVER run inside the caller's
            // transaction when there is one, where EJB suspends it (NOT_SUPPORTED) or throws
            // (NEVER).
            if (call.transaction == null && (kind == TransactionAttributeType.REQUIRED
                    || kind == TransactionAttributeType.REQUIRES_NEW || kind == TransactionAttributeType.MANDATORY)) {
                call.transaction = call.entityManager().getTransaction();
                call.transaction.begin();
                call.rollbackOnly = false;
                begun = true;
            }
            boolean failed = true;
            try {
                Object result = target.invoke(this.bean, args);
                failed = false;
                return result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } finally {
                call.principal = callerBefore;
                try {
                    // When a nested call that joined this transaction throws, it does not mark the
                    // transaction for rollback here. The outer call still commits if it catches
                    // the exception, unlike EJB, where a system exception marks the caller's
                    // transaction rollback-only.
                    if (begun) {
                        EntityTransaction transaction = call.transaction;
                        call.transaction = null;
                        // Any exception the bean throws rolls back the transaction this call
                        // began, checked or not. EJB commits on a checked application exception
                        // unless that exception is marked rollback=true.
                        if (failed || call.rollbackOnly || transaction.getRollbackOnly()) {
                            call.afterCommit.clear();
                            if (transaction.isActive()) {
                                transaction.rollback();
                            }
                            call.entityManager.clear();
                        } else {
                            transaction.commit();
                            for (Runnable delivery : call.afterCommit) {
                                queue.submit(delivery);
                            }
                            call.afterCommit.clear();
                        }
                    }
                } finally {
                    if (call != outer) {
                        if (call.entityManager != null) {
                            call.entityManager.close();
                        }
                        CURRENT.set(outer);
                    }
                }
            }
        }
    }
}
