/*
 * Gives workflow nodes a variable store backed either by a jBPM ExecutionContext (the node
 * constructor) or by a ContextInstance plus TaskInstance (the task constructor). The node or task
 * name becomes code. Local variable names are scoped through WorkflowHelper.getVariableName(code,
 * name), while global ones use the name as given. Whenever execution is set it is used; otherwise
 * ctx is.
 */
package com.inet.wfe.business.context;

import com.inet.wfe.business.EngineContext;
import com.inet.wfe.util.WorkflowHelper;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * <p/>工作流的数据交互
 * 可以在流程图(xml)、任务节点(自动任务、人为任务)相互传递信息。
 */
public class WorkflowDataExchange implements EngineContext {
	
	private TaskInstance task;
	private ContextInstance ctx;
	private ExecutionContext execution;
	/**
	 * Set only by the constructors, from the node name or task name; the setters do not change it,
	 * so replacing task or execution leaves the old scope in place.
	 */
	private String code = null;
	
	public WorkflowDataExchange(ExecutionContext ctx){
		execution = ctx;
		code = ctx.getNode().getName();
		this.ctx = null;
		task = null;
	}
	
	public WorkflowDataExchange(ContextInstance ctx, TaskInstance task){
		this.execution = null;
		this.ctx = ctx;
		this.task = task;
		code = task.getName();
	}
	
	public ContextInstance getCtx() {
		return ctx;
	}

	public void setCtx(ContextInstance ctx) {
		this.ctx = ctx;
	}

	public TaskInstance getTask() {
		return task;
	}

	public void setTask(TaskInstance task) {
		this.task = task;
	}
	
	public ExecutionContext getExecution() {
		return execution;
	}

	public void setExecution(ExecutionContext execution) {
		this.execution = execution;
	}

	public String getCode() {
		return code;
	}
	
	/**
	 * Reads through execution when it is set and falls back to ctx only when execution is null;
	 * the name is scoped by code first.
	 */
	public Object getVariable(String varName){
		if(execution != null)
			return execution.getVariable(WorkflowHelper.getVariableName(code, varName));
		return ctx.getVariable(WorkflowHelper.getVariableName(code, varName));
	}
	
	public void setVariable(String varName, Object varValue){
		if(execution != null)
			execution.setVariable(WorkflowHelper.getVariableName(code, varName), varValue);
		else
			ctx.setVariable(WorkflowHelper.getVariableName(code, varName), varValue);
	}
	
	/**
	 * Unscoped, so the same name reaches the same variable from every node; WorkflowBizBean reads
	 * the workflow map this way.
	 */
	public Object getGlobalVariable(String varName){
		if(execution != null)
			return execution.getVariable(varName);
		return ctx.getVariable(varName);
	}
	
	public void setGlobalVariable(String varName, Object varValue){
		if(execution != null)
			execution.setVariable(varName, varValue);
		else
			ctx.setVariable(varName, varValue);
	}
	

}
