/*
 * Builds a styled pdfjet table from rows of plain strings. The first row becomes header cells with
 * a dark background and white text; every later row becomes padded data cells using this table's
 * own fonts. The fonts are read when cells are built, so a font set through a setter affects only
 * a later setTableData call.
 */
package com.qualario.its.report.base;

import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of data strings 
 * 
 */
public class ReportTable extends Table{
    protected PDF pdf;

    protected Font headerFont, dataFont;

    public ReportTable(PDF pdf) throws Exception{
        this.pdf = pdf;
        headerFont = new Font(pdf, CoreFont.HELVETICA);
        headerFont.setSize(10f);
        dataFont = new Font(pdf, CoreFont.HELVETICA);
        dataFont.setSize(10f);

        // Same 60-point bottom reservation as the cell table, clear of the footer drawn at the
        // base margin.
        setBottomMargin(60f);
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }

    public Font getDataFont() {
        return dataFont;
    }

    public void setDataFont(Font dataFont) {
        this.dataFont = dataFont;
    }

    public void setTableData(List<List<String>> data) throws Exception {
        // Null or empty input leaves the table without data; rows are not padded, so a short row
        // stays short.
        if(data != null && data.size() >= 1){
            List<List<Cell>> table = new ArrayList<List<Cell>>();

            List<Cell> row = new ArrayList<Cell>();
            for(String cell: data.get(0)){
                row.add(makeHeaderCell(cell));
            }
            table.add(row);

            for(int t=1; t<data.size(); t++){
                row = new ArrayList<Cell>();

                for(int c=0; c<data.get(t).size(); c++){
                    row.add(makeDataCell(data.get(t).get(c)));
                }
                table.add(row);
            }

            // One header row; every other row is data. Column widths are then fitted to the
            // content.
            setData(table, 1);
            setCellBordersWidth(0.2f);
            setCellBordersColor(0xd3d3d3);
            autoAdjustColumnWidths();
        }
    }

    private Cell makeHeaderCell(String data){
        Cell cell = new Cell(headerFont, data);

        cell.setTextAlignment(0x00100000);
        cell.setLeftPadding(5.0f);
        cell.setRightPadding(5.0f);
        cell.setTopPadding(3.0f);
        cell.setBottomPadding(3.0f);

        cell.setBgColor(BaseReport.darkColor);
        cell.setBrushColor(0xffffff);

        return cell;
    }

    private Cell makeDataCell(String data){
        Cell cell = new Cell(dataFont, data);

        cell.setTextAlignment(0x00100000);
        cell.setLeftPadding(5.0f);
        cell.setRightPadding(5.0f);
        cell.setTopPadding(3.0f);
        cell.setBottomPadding(3.0f);

        return cell;
    }
}
