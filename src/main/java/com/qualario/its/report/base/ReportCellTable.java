/*
 * Turns rows of prepared pdfjet Cell objects into a styled table. The first row becomes a single
 * header row with a dark background and white text; later rows get padding only. Cells are styled
 * in place and keep the fonts they were created with. The fonts held here are only exposed through
 * the getters and setters.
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
 * Table of data, composed by Cell objects
 *
 */
public class ReportCellTable extends Table{
    protected PDF pdf;
    protected Font headerFont, dataFont;

    public ReportCellTable(PDF pdf) throws Exception{
        this.pdf = pdf;
        headerFont = new Font(pdf, CoreFont.HELVETICA);
        headerFont.setSize(10f);
        dataFont = new Font(pdf, CoreFont.HELVETICA);
        dataFont.setSize(10f);

        // Reserves 60 points at the bottom of each page, more than the 50-point base margin where
        // the footer line is drawn.
        setBottomMargin(60);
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

    public void setTableData(List<List<Cell>> cells) throws Exception {
        // Null or empty input leaves the table without data; row lengths are copied as given, with
        // no check that they match the header.
        if(cells != null && cells.size() >= 1){
            List<List<Cell>> table = new ArrayList<>();

            List<Cell> row = new ArrayList<>();
            for(Cell cell: cells.get(0)){
                row.add(makeHeaderCell(cell));
            }
            table.add(row);

            for(int t=1; t<cells.size(); t++){
                row = new ArrayList<>();

                for(int c=0; c<cells.get(t).size(); c++){
                    row.add(makeDataCell(cells.get(t).get(c)));
                }
                table.add(row);
            }

            // The 1 marks only the first row as a header.
            setData(table, 1);
            setCellBordersWidth(0.2f);
            setCellBordersColor(0xd3d3d3);
            autoAdjustColumnWidths();
        }
    }

    private Cell makeHeaderCell(Cell cell){

        cell.setTextAlignment(0x00100000);
        cell.setLeftPadding(5.0f);
        cell.setRightPadding(5.0f);
        cell.setTopPadding(3.0f);
        cell.setBottomPadding(3.0f);

        cell.setBgColor(BaseReport.darkColor);
        cell.setBrushColor(0xffffff);

        return cell;
    }

    private Cell makeDataCell(Cell cell){

        cell.setTextAlignment(0x00100000);
        cell.setLeftPadding(5.0f);
        cell.setRightPadding(5.0f);
        cell.setTopPadding(3.0f);
        cell.setBottomPadding(3.0f);

        return cell;
    }
}
