/*
 * Fills an Excel template with the report values from ExportAdminProDto through JXLS and returns
 * the finished workbook as bytes. The template is read from the classpath and transformed against
 * a map of named beans. The resulting HSSF workbook is then written to an in-memory stream.
 */
package com.inet.wfe.util;

import com.inet.wfe.business.util.IConstantReport;
import com.inet.wfe.data.onegate.ExportAdminProDto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jxls.transformer.XLSTransformer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Export list to excel file using JXLS.
 */
public class ExportToXlsUtils {
	
	
	/**
	 * Export administrative procedure report.
	 * 
	 * @param dto {@link ExportAdminProDto}.
	 * @return byte[]
	 * @throws IOException 
	 */
	public static byte[] exportAdministrativeProcedure(ExportAdminProDto dto) throws IOException {
        XLSTransformer transformer = new XLSTransformer();
        InputStream inputStream = IConstantReport.class.getResourceAsStream("/resources/design/KXTTHC.xls");
        // The keys agency, field, visible, items and date are the names the template's expressions
        // refer to, so renaming one here needs the same change inside the template.
        Map<String, Object> beans = new HashMap<>();

        beans.put("agency", dto.getAgency());
        beans.put("field", dto.getField());
        beans.put("visible", dto.getVisible());
        beans.put("items", dto.getItems());
        beans.put("date", dto.getDate());

        HSSFWorkbook workbook = transformer.transformXLS(inputStream, beans);
        
        // Convert to document bytes
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        workbook.write(byteArrayOutputStream);
        byte[] docData = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        
        return docData;
	}
}
