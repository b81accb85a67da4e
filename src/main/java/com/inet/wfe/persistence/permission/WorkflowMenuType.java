package com.inet.wfe.persistence.permission;

/**
 * These letters are what is stored in wfe_menu_type and compared in the WorkflowMenu queries, so
 * changing one orphans existing rows.
 */
public interface WorkflowMenuType {
    public static final char WMT_WORKFLOW = 'W'; /* 流程 */
    public static final char WMT_WORKFLOW_TEMPLATE = 'T'; /* 流程模板 */
    public static final char WMT_GRANT_PREVILEGED = 'I'; /* 指定授权 */
    public static final char WMT_WORKFLOW_FOLDER = 'F'; /* 流程文件夹 */
    public static final char WMT_WORKFLOW_TEMPLATE_FOLDER = 'C'; /* 流程模板文件夹 */
}
