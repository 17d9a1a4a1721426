/*
 * Renders a map of labels to values as a two-column table, with a shaded label cell and a plain
 * value cell per entry, in the map's iteration order. It has no header row, and a null or empty
 * map leaves the table without data.
 */
package com.qualario.its.report.base;

import android.graphics.Color;

import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A simple table of labels and data 
 * 
 */
public class ReportForm extends Table{
	protected PDF pdf;

	protected Font labelFont, dataFont;

	public ReportForm(PDF pdf) throws Exception {
		this.pdf = pdf;
		labelFont = new Font(pdf, CoreFont.HELVETICA);
		labelFont.setSize(10f);
		dataFont = new Font(pdf, CoreFont.HELVETICA);
		dataFont.setSize(10f);
	}

	public void setFormData(HashMap<String, String> data) throws Exception {
		if(data != null && data.size() >= 1){
			List<List<Cell>> table = new ArrayList<List<Cell>>();

			List<Cell> row;
			Set<String> entries = data.keySet();
			// Rows follow keySet order, which for the LinkedHashMap passed by the reports is
			// insertion order; a null value goes straight into its Cell.
			for(String key: entries){
				row = new ArrayList<Cell>();
				row.add(makeLabelCell(key));
				row.add(makeDataCell(data.get(key)));
				table.add(row);
			}

			// Zero header rows, so every row is a label/value pair.
			setData(table, 0);
			setCellBordersWidth(0.2f);
			setCellBordersColor(0xd3d3d3);
			autoAdjustColumnWidths();
		}
	}

	private Cell makeLabelCell(String data){
		Cell cell = new Cell(labelFont, data);

		cell.setTextAlignment(0);
		cell.setLeftPadding(5.0f);
		cell.setRightPadding(5.0f);
		cell.setTopPadding(3.0f);
		cell.setBottomPadding(3.0f);

		cell.setBgColor(Color.parseColor("#f8f8f8"));
		cell.setBrushColor(0x000000);

		return cell;
	}

	private Cell makeDataCell(String data){
		Cell cell = new Cell(dataFont, data);

		cell.setTextAlignment(0);
		cell.setLeftPadding(5.0f);
		cell.setRightPadding(5.0f);
		cell.setTopPadding(3.0f);
		cell.setBottomPadding(3.0f);

		return cell;
	}
}
