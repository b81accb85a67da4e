/*
 * Stores and reads workflow data as named jBPM variables, so that actions, process contexts and
 * tasks can share it. Each value has its own fixed private key: the ProcessMessage, the
 * WorkflowMap, the leave transition name, the parent task id, the parent process id and the parent
 * result. Each accessor has overloads for ExecutionContext, ContextInstance and TaskInstance. Each
 * treats a null holder as a no-op, and its getter then returns null or 0. A value written through
 * one holder type is found through another only as far as jBPM's own variable scoping allows.
 */
package com.inet.wfe.util;

import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.misc.graphic.WorkflowMap;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * Declared abstract and holding only static members, so it is used through the class name and not
 * instantiated directly.
 */
public abstract class JBPMHelper {
	/**
	 * These six strings are the only variable names this class uses. Each getter casts to the type
	 * its matching setter stores, so writing another type under one of these names elsewhere makes
	 * that getter throw ClassCastException.
	 */
	private static final String __PM_INSTANCE__ = "__PM_INSTANCE__";
	private static final String __WM_INSTANCE__ = "__WM_INSTANCE__";
	private static final String __WL_TRANSITION__ = "__WL_TRANSITION__";
	private static final String __WP_TASK__ = "__WP_TASK__";
	private static final String __WP_PROCESS__ = "__WP_PROCESS__";
	private static final String __WP_RESULT__ = "__WP_RESULT__";
	

	/**
	 * Get a ProcessMessage
	 */
	public static ProcessMessage getProcessMessage(ExecutionContext executionContext) {
		// A null context yields null instead of an exception, so callers without a running
		// execution need no separate check.
		if (executionContext == null) return null;
		// If nothing was stored under the key, the lookup returns null and the cast passes it
		// through unchanged.
		return (ProcessMessage) executionContext.getVariable(__PM_INSTANCE__);
	}
	
	/**
	 * Set a ProcessMessage
	 */
	public static void setProcessMessage(ExecutionContext executionContext, ProcessMessage workflowInstance) {
		// With no context the value is simply dropped, so a later getter on a real context will
		// not see it.
		if (executionContext == null) return;
		// Passing a null message stores null under the key, and later getters then return null.
		executionContext.setVariable(__PM_INSTANCE__, workflowInstance);
	}
	
	/**
	 * Get a ProcessMessage
	 */
	public static ProcessMessage getProcessMessage(ContextInstance contextInstance) {
		// Same contract as the ExecutionContext overload, but the lookup goes through the
		// ContextInstance's own getVariable.
		if (contextInstance == null) return null;
		return (ProcessMessage) contextInstance.getVariable(__PM_INSTANCE__);
	}
	
	/**
	 * Set a ProcessMessage
	 */
	public static void setProcessMessage(ContextInstance contextInstance, ProcessMessage workflowInstance) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__PM_INSTANCE__, workflowInstance);
	}
	
	/**
	 * Get a ProcessMessage
	 */
	public static ProcessMessage getProcessMessage(TaskInstance taskInstance) {
		// For a TaskInstance this uses the plain getVariable; only the parent-id and parent-result
		// accessors further down offer a local-only choice.
		if (taskInstance == null) return null;
		return (ProcessMessage) taskInstance.getVariable(__PM_INSTANCE__);
	}
	
	/**
	 * Set a ProcessMessage
	 */
	public static void setProcessMessage(TaskInstance taskInstance, ProcessMessage workflowInstance) {
		if (taskInstance == null) return;
		taskInstance.setVariable(__PM_INSTANCE__, workflowInstance);
	}
	
	/**
	 * Get a WorkflowMap definition
	 */
	public static WorkflowMap getWorkflowMap(ExecutionContext executionContext) {
		// WorkflowMap values share the null handling of the ProcessMessage accessors; only the key
		// and the cast differ.
		if (executionContext == null) return null;
		return (WorkflowMap) executionContext.getVariable(__WM_INSTANCE__);
	}
	
	/**
	 * Set a WorkflowMap definition
	 */
	public static void setWorkflowMap(ExecutionContext executionContext, WorkflowMap workflowDefinition) {
		if (executionContext == null) return;
		executionContext.setVariable(__WM_INSTANCE__, workflowDefinition);
	}

	/**
	 * Get a WorkflowMap definition
	 */
	public static WorkflowMap getWorkflowMap(ContextInstance contextInstance) {
		if (contextInstance == null) return null;
		return (WorkflowMap) contextInstance.getVariable(__WM_INSTANCE__);
	}
	
	/**
	 * Set a WorkflowMap definition
	 */
	public static void setWorkflowMap(ContextInstance contextInstance, WorkflowMap workflowDefinition) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__WM_INSTANCE__, workflowDefinition);
	}

	/**
	 * Get a WorkflowMap definition
	 */
	public static WorkflowMap getWorkflowMap(TaskInstance taskInstance) {
		if (taskInstance == null) return null;
		return (WorkflowMap) taskInstance.getVariable(__WM_INSTANCE__);
	}
	
	/**
	 * Set a WorkflowMap definition
	 */
	public static void setWorkflowMap(TaskInstance taskInstance, WorkflowMap workflowDefinition) {
		if (taskInstance == null) return;
		taskInstance.setVariable(__WM_INSTANCE__, workflowDefinition);
	}
	
	/**
	 * The leave transition
	 */
	public static String getLeaveTransition(ExecutionContext executionContext) {
		// The leave transition is held as a plain String name, and null means none has been
		// recorded.
		if (executionContext == null) return null;
		return (String) executionContext.getVariable(__WL_TRANSITION__);
	}
	
	/**
	 * The leave transition
	 */
	public static void setLeaveTransition(ExecutionContext executionContext, String leaveTransition) {
		if (executionContext == null) return;
		executionContext.setVariable(__WL_TRANSITION__, leaveTransition);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static long getParentTaskId(ExecutionContext executionContext) {
		// Returns 0 only when the context is null. If the key was never set, the lookup yields
		// null and unboxing it to long throws NullPointerException, so setParentTaskId must run
		// first.
		if (executionContext == null) return 0;
		return (Long) executionContext.getVariable(__WP_TASK__);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static void setParentTaskId(ExecutionContext executionContext, long parentTaskId) {
		if (executionContext == null) return;
		// The id is boxed to Long because jBPM variables hold objects, and the getters unbox the
		// same type.
		executionContext.setVariable(__WP_TASK__, new Long(parentTaskId));
	}
	
	/**
	 * The parent processId of this process
	 */
	public static long getParentProcessId(ExecutionContext executionContext) {
		// Same contract as getParentTaskId: 0 for a null context, and NullPointerException if the
		// key is unset.
		if (executionContext == null) return 0;
		return (Long) executionContext.getVariable(__WP_PROCESS__);
	}
	
	/**
	 * The parent processId of this process
	 */
	public static void setParentProcessId(ExecutionContext executionContext, long parentProcessId) {
		if (executionContext == null) return;
		executionContext.setVariable(__WP_PROCESS__, new Long(parentProcessId));
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static ProcessMessage getParentResult(ExecutionContext executionContext) {
		// This is typed as ProcessMessage like the main message, but it is kept under its own key,
		// so the parent's result never overwrites this process's message.
		if (executionContext == null) return null;
		return (ProcessMessage) executionContext.getVariable(__WP_RESULT__);
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static void setParentResult(ExecutionContext executionContext, ProcessMessage responseInstance) {
		if (executionContext == null) return;
		executionContext.setVariable(__WP_RESULT__, responseInstance);
	}

	/**
	 * The leave transition
	 */
	public static String getLeaveTransition(ContextInstance contextInstance) {
		// Reads the same key that the ExecutionContext and TaskInstance overloads of
		// setLeaveTransition write.
		if (contextInstance == null) return null;
		return (String) contextInstance.getVariable(__WL_TRANSITION__);
	}
	
	/**
	 * The leave transition
	 */
	public static void setLeaveTransition(ContextInstance contextInstance, String leaveTransition) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__WL_TRANSITION__, leaveTransition);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static long getParentTaskId(ContextInstance contextInstance) {
		// For a ContextInstance, a missing value again fails on unboxing instead of returning 0.
		if (contextInstance == null) return 0;
		return (Long) contextInstance.getVariable(__WP_TASK__);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static void setParentTaskId(ContextInstance contextInstance, long parentTaskId) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__WP_TASK__, new Long(parentTaskId));
	}
	
	/**
	 * The parent processId of this process
	 */
	public static long getParentProcessId(ContextInstance contextInstance) {
		// As with the task id, the stored object must be a Long, or the cast fails before
		// unboxing.
		if (contextInstance == null) return 0;
		return (Long) contextInstance.getVariable(__WP_PROCESS__);
	}
	
	/**
	 * The parent processId of this process
	 */
	public static void setParentProcessId(ContextInstance contextInstance, long parentProcessId) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__WP_PROCESS__, new Long(parentProcessId));
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static ProcessMessage getParentResult(ContextInstance contextInstance) {
		if (contextInstance == null) return null;
		return (ProcessMessage) contextInstance.getVariable(__WP_RESULT__);
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static void setParentResult(ContextInstance contextInstance, ProcessMessage responseInstance) {
		if (contextInstance == null) return;
		contextInstance.setVariable(__WP_RESULT__, responseInstance);
	}
	
	/**
	 * The leave transition
	 */
	public static String getLeaveTransition(TaskInstance taskInstance) {
		// The TaskInstance version takes no isLocal flag and always uses the plain getVariable.
		if (taskInstance == null) return null;
		return (String) taskInstance.getVariable(__WL_TRANSITION__);
	}
	
	/**
	 * The leave transition
	 */
	public static void setLeaveTransition(TaskInstance taskInstance, String leaveTransition) {
		if (taskInstance == null) return;
		taskInstance.setVariable(__WL_TRANSITION__, leaveTransition);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static long getParentTaskId(TaskInstance taskInstance, boolean isLocal) {
		if (taskInstance == null) return 0;
		// With isLocal true this reads only the task's own variables through getVariableLocally;
		// with false, getVariable can also reach values held outside the task. Pass the same flag
		// the writer used, or the value may not be found and unboxing null throws
		// NullPointerException.
		if (isLocal) return (Long) taskInstance.getVariableLocally(__WP_TASK__);
		else return (Long) taskInstance.getVariable(__WP_TASK__);
	}
	
	/**
	 * The parent taskId of this process
	 */
	public static void setParentTaskId(TaskInstance taskInstance, long parentTaskId, boolean isLocal) {
		if (taskInstance == null) return;
		// With isLocal true the id stays on the task itself through setVariableLocally; with
		// false, setVariable lets jBPM decide the target scope.
		if (isLocal) taskInstance.setVariableLocally(__WP_TASK__, new Long(parentTaskId));
		else taskInstance.setVariable(__WP_TASK__, new Long(parentTaskId));
	}
	
	/**
	 * The parent processId of this process
	 */
	public static long getParentProcessId(TaskInstance taskInstance, boolean isLocal) {
		if (taskInstance == null) return 0;
		// Same scope rule and the same unboxing failure on a missing value as getParentTaskId for
		// tasks.
		if (isLocal) return (Long) taskInstance.getVariableLocally(__WP_PROCESS__);
		else return (Long) taskInstance.getVariable(__WP_PROCESS__);
	}
	
	/**
	 * The parent processId of this process
	 */
	public static void setParentProcessId(TaskInstance taskInstance, long parentProcessId, boolean isLocal) {
		if (taskInstance == null) return;
		// Writes into the scope chosen by isLocal, mirroring setParentTaskId.
		if (isLocal) taskInstance.setVariableLocally(__WP_PROCESS__, new Long(parentProcessId));
		else taskInstance.setVariable(__WP_PROCESS__, new Long(parentProcessId));
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static ProcessMessage getParentResult(TaskInstance taskInstance, boolean isLocal) {
		if (taskInstance == null) return null;
		// A missing key gives null here instead of an exception, since no unboxing happens.
		if (isLocal) return (ProcessMessage) taskInstance.getVariableLocally(__WP_RESULT__);
		else return (ProcessMessage) taskInstance.getVariable(__WP_RESULT__);
	}
	
	/**
	 * The parent result ProcessMessage
	 */
	public static void setParentResult(TaskInstance taskInstance, ProcessMessage responseInstance, boolean isLocal) {
		if (taskInstance == null) return;
		// The reader of this result must pass the same isLocal value to find it.
		if (isLocal) taskInstance.setVariableLocally(__WP_RESULT__, responseInstance);
		else taskInstance.setVariable(__WP_RESULT__, responseInstance);
	}
}
