/*
 * Writes a spreadsheet in the Excel XML workbook format, as one worksheet holding a single table.
 * A constructor opens the file and writes everything up to the opening Table tag. startRow, addTag
 * and endRow then append rows and their string cells, and close writes the closing tags and closes
 * the stream, so calls must come in that order. If opening fails, out stays null, and each later
 * write catches the resulting NullPointerException and prints a message instead of throwing.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

public class XmlFileOut implements Serializable {
	private static final long serialVersionUID = 2677193667948020019L;
	/**kintamasis kuris sukuria faila i kuri bus rašoma informacija
	 */
	public BufferedWriter out;
	/**paskutine i faila irasyta reiksme
	 */
	static String lastOuterTag;

	public XmlFileOut() {
		try {
			// The no-argument constructor always writes to this fixed path; the header names the
			// worksheet and defines one Default style.
			out = new BufferedWriter(new FileWriter("c:/Default.xml"));
			out
					.write("<?xml version=\"1.0\"?>  <Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"      \t xmlns:o=\"urn:schemas-microsoft-com:office:office\"        \t xmlns:x=\"urn:schemas-microsoft-com:office:excel\"        \t xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"        \t xmlns:html=\"http://www.w3.org/TR/REC-html40\">        \t         \t <Styles>        \t  <Style ss:ID=\"Default\" ss:Name=\"Normal\">        \t   <Alignment ss:Vertical=\"Bottom\"/>        \t   <Borders/>        \t   <Font/>        \t   <Interior/>        \t   <NumberFormat/>        \t   <Protection/>        \t  </Style>        \t </Styles>        \t <Worksheet ss:Name=\"Pradinis tvarkarastis\">        \t  <Table>");
		} catch (IOException ex) {
			System.out.println("Klaida rasant i faila Default.xml");
		}
	}
	/**Konstruktorius
	 * @param pavad failo pavadinimas i kuri bus rasoma
	 */
	public XmlFileOut(String pavad) {
		try {
			// FileWriter replaces any existing file of this name rather than appending to it.
			out = new BufferedWriter(new FileWriter(pavad));
			out
					.write("<?xml version=\"1.0\"?>  <Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"      \t xmlns:o=\"urn:schemas-microsoft-com:office:office\"        \t xmlns:x=\"urn:schemas-microsoft-com:office:excel\"        \t xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"        \t xmlns:html=\"http://www.w3.org/TR/REC-html40\">        \t         \t <Styles>        \t  <Style ss:ID=\"Default\" ss:Name=\"Normal\">        \t   <Alignment ss:Vertical=\"Bottom\"/>        \t   <Borders/>        \t   <Font/>        \t   <Interior/>        \t   <NumberFormat/>        \t   <Protection/>        \t  </Style>        \t </Styles>        \t <Worksheet ss:Name=\"Pradinis tvarkarastis\">        \t  <Table>");
		} catch (IOException ex) {
			System.out.println("Klaida rasant i faila " + pavad);
		}
	}

/**Metodas irasantis langeli su duomenimis i faila
 * @param Data langelio tekstas
 */
public void addTag(String Data) {
		// The field is static, so it keeps the last unescaped cell text written by any instance.
		lastOuterTag = Data;
		try {
			// Every cell is typed as String, so numbers are stored as text too.
			out.write("<Cell><Data ss:Type=\"String\">" + escape(Data)
					+ "</Data></Cell>");
		}
		catch (IOException ex) {
			System.out.println("Klaida rasant duomenys.");
		}
		catch(NullPointerException ex){
			System.out.println("Neimanoma rasyti i atidaryta faila. Ji naudoja kita programa");
		}
	}

	// pakeicia XML specialius simbolius, kad teksto reiksme nesugadintu failo strukturos
	private static String escape(String text) {
		// A null text stays null, and the string concatenation in addTag then writes the word null
		// into the cell.
		if (text == null)
			return null;
		// & is replaced first; doing it later would turn the & of &lt; and &gt; into &amp;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**Metodas sukuriantis Row triga.
	 * 
	 */
	public void startRow() {
		try {
			out.write("<Row>");
		} catch (IOException ex) {
			System.out.println("Eilute nepradeta");
		}
		catch(NullPointerException ex){
			System.out.println("Neimanoma rasyti i atidaryta faila. Ji naudoja kita programa");
		}
	}
	/**Metodas uzdarantis Row triga.
	 * 
	 */
	public void endRow() {
		try {
			out.write("</Row>");
		} catch (IOException ex) {
			System.out.println("Eilute nebaigta");
		}
		catch(NullPointerException ex){
			System.out.println("Neimanoma rasyti i atidaryta faila. Ji naudoja kita programa");
		}
	}
	
    /**Metodas uždarantis failą
     * 
     */
    public void close() {
		try {
			// The closing tags must be written before close flushes the buffer; until close runs,
			// buffered output may not reach the file.
			out.write("  </Table></Worksheet></Workbook>");
			out.close();
		} catch (IOException ex) {
			System.out.println("Nepavyko uzdaryti failo.");
		}
		catch(NullPointerException ex){
			System.out.println("Neimanoma rasyti i atidaryta faila. Ji naudoja kita programa");
		}
	}

}
