/*
 * Maps one row of WFE_META_FILE holding three large binary payloads for a workflow: a graph, an
 * XML document and a picture. The public int constants 0, 1 and 2 carry the same three names.
 */
package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import java.sql.Blob;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_META_FILE")
/**
 * Stores meta information of workflow like chart, XML, last picture ...
 * 
 *
 */
public class WorkflowMetaInfo extends BasePersistence<Long> {
    
	
	private static final long serialVersionUID = -6333484204539149400L;

	public static final int GRAPH_FILE = 0;
    
    public static final int XML_FILE = 1;
    
    public static final int JPG_FILE = 2;

    private Blob xml;

    private Blob graph;

    private Blob picture;
    
    

    /**
     * Unlike the other entities here, the key comes from an identity column, so the row is
     * inserted as soon as it is persisted in order to obtain the key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Long getId() {
        return (Long)id;
    }

    /**
     * Each blob is marked for lazy loading, so its content need not be read along with the row.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    public Blob getGraph() {
        return graph;
    }

    public void setGraph(Blob graph) {
        this.graph = graph;
    }

    @Lob
    @Basic(fetch = FetchType.LAZY)
    public Blob getPicture() {
        return picture;
    }

    public void setPicture(Blob picture) {
        this.picture = picture;
    }

    @Lob
    @Basic(fetch = FetchType.LAZY)
    public Blob getXml() {
        return xml;
    }

    public void setXml(Blob xml) {
        this.xml = xml;
    }

}
