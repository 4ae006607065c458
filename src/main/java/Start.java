/*
 * Builds a Swing applet where the user picks a data file and sets penalty weights and MIG or SA
 * parameters, then starts one scheduling run on that file. The init method lays out the controls
 * and fills the text fields from the field defaults. Every button and radio button reports to
 * actionPerformed, which tells them apart by their label text: the radio buttons switch which
 * fields are editable, and the browse button fills the path field. The main button checks the
 * path, parses all fields back, builds Schedule and Penalty, and hands them to SA or MIG together
 * with a time-stamped output folder.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class Start extends JApplet implements ActionListener
{

	private static final long serialVersionUID = 1L;
	
	//Cia sukuriami egzemplioriai
	
	private int PStud=5;
	/**
	 * Together with PStud above, these are the penalty weights, passed to Penalty in the order
	 * PStud, PTeach, POff, PMax, MaxLimit; init copies them into the left column's fields.
	 */
	private int PTeach=80;
	private int POff=200;
	private int PMax=60;
	private int MaxLimit=8;
	/**
	 * MIG and SA parameters; the main button parses them back from their fields before each run,
	 * so these values only seed the fields.
	 */
	int iter=10000;
	int K=3;
	int maxclass=45;
	int iter1=1000;
	double init=1000;
	double cool=1;
	/**
	 * panel is the MIG column and panel3 the SA column, shown side by side in pCenter; panel2
	 * holds the file row at the top, panel1 the main button at the bottom, and panel4 is placed
	 * west with nothing in it.
	 */
	JPanel panel=new JPanel();
	JPanel panel1=new JPanel();
	JPanel panel2=new JPanel();
	JPanel panel3=new JPanel();
	JPanel panel4=new JPanel();
	JPanel pCenter=new JPanel();
    /**
     * The two radio buttons are grouped in Rbuttg, so exactly one is selected; which one decides
     * whether SA or MIG is constructed on the main button.
     */
    JRadioButton Rbutt1= new JRadioButton("MIG");
    JRadioButton Rbutt2= new JRadioButton("SA");
    ButtonGroup Rbuttg=new ButtonGroup();
    JFileChooser Browsas=new JFileChooser();
	JLabel text=new JLabel("Kabinetø skaièius");
	JLabel text1=new JLabel("Mokytojø langus");
	JLabel text2=new JLabel("Mokiniø langai");
	JLabel text3=new JLabel("Darbas ne darbo dienà");
	JLabel text4=new JLabel("Valandø limito virðyjimas");
	JLabel text5=new JLabel("Valandø limitas");
	JLabel text8=new JLabel("Iteracijos");
	JLabel text9=new JLabel("Sustojimo sàlygu koeficientas");
	/**
	 * Blank labels that fill the grid cell beside each radio button, so the field and label pairs
	 * below line up.
	 */
	JLabel LTMIG= new JLabel("       ");
	JLabel LTSA= new JLabel("       ");
	JButton Button1=new JButton("Sukurti tvarkaraðtá");
	JButton Button2=new JButton("Pasirinkti");
	JLabel text6=new JLabel("Iteracijos");
	JLabel text7=new JLabel("Pradinë temperatûra");
	JLabel text10=new JLabel("Ðaldymo greitis");
	JLabel text11=new JLabel("Appletas");
	JLabel text12=new JLabel("Pasirinkite pradiná duomenø failà");
    /**
     * Laukas to Laukas5, Laukas8 and Laukas9 belong to the MIG column, Laukas6, Laukas7 and
     * Laukas10 to the SA column, Laukas11 is hidden, and Laukas12 holds the chosen file path.
     */
    JTextField Laukas=new JTextField(5);
    JTextField Laukas1=new JTextField(5);
    JTextField Laukas2=new JTextField(5);
    JTextField Laukas3=new JTextField(5);
    JTextField Laukas4=new JTextField(5);
    JTextField Laukas5=new JTextField(5);
    JTextField Laukas8=new JTextField(5);
    JTextField Laukas9=new JTextField(5);
    JTextField Laukas6=new JTextField(5);
    JTextField Laukas7=new JTextField(5);
    JTextField Laukas10=new JTextField(5);
    JTextField Laukas11=new JTextField(5);
    JTextField Laukas12=new JTextField(20);
    BorderLayout Autas=new BorderLayout();
    
    //Cia vykdomos inicializacijos.
    
    @Override
    public void init() {
    	super.init();
    	Button1.addActionListener(this);
    	Button2.addActionListener(this);
    	Rbutt1.addActionListener(this);
    	Rbutt2.addActionListener(this);
    	Container space = getContentPane();
    	Laukas.setText(Integer.toString(PStud));
    	Laukas1.setText(Integer.toString(PTeach));
    	Laukas2.setText(Integer.toString(POff));
    	Laukas3.setText(Integer.toString(PMax));
    	Laukas4.setText(Integer.toString(MaxLimit));
    	Laukas5.setText(Integer.toString(MaxLimit));
    	Laukas6.setText(Integer.toString(iter1));
    	Laukas7.setText(Double.toString(init));
    	Laukas8.setText(Integer.toString(iter));
    	Laukas9.setText(Integer.toString(K));
    	Laukas10.setText(Double.toString(cool));
    	
  
    	Rbutt1.setSelected(true);
    	Rbuttg.add(Rbutt1);
        Rbuttg.add(Rbutt2);
        // Nine rows of two: panel receives 18 components, the radio button row plus eight field
        // and label pairs, filling it; panel3 receives 10, and its remaining rows stay empty.
        panel.setLayout(new GridLayout(9, 2));
        panel3.setLayout(new GridLayout(9, 2));
        pCenter.setLayout(new GridLayout(1, 2));
        panel.add(Rbutt1);
        panel.add(LTMIG);
        panel.add(Laukas8);
        panel.add(text8);
        panel.add(Laukas9);
        panel.add(text9);
        panel.add(Laukas);
        panel.add(text);
        panel.add(Laukas1);
        panel.add(text1);
        panel.add(Laukas2);
        panel.add(text2);
        panel.add(Laukas3);
        panel.add(text3);
        panel.add(Laukas4);
        panel.add(text4);
        panel.add(Laukas5);
        panel.add(text5);
        panel3.add(Rbutt2);
        panel3.add(LTSA);
        panel3.add(Laukas6);
        panel3.add(text6);
        panel3.add(Laukas7);
        panel3.add(text7);
        panel3.add(Laukas10);
        panel3.add(text10);
        panel3.add(Laukas11);
        panel3.add(text11);
        // Hidden components still take their grid cells in panel3.
        text11.setVisible(false);
        Laukas11.setVisible(false);
        
        panel2.add(text12);
        panel2.add(Laukas12);
        panel2.add(Button2);
        pCenter.add(panel);
        pCenter.add(panel3);
        panel1.add(Button1);
        space.add(pCenter, BorderLayout.CENTER);
        space.add(panel4, BorderLayout.WEST);
        space.add(panel1, BorderLayout.SOUTH);
        space.add(panel2, BorderLayout.NORTH);
        pCenter.setVisible(true);
        // MIG was selected just above, so the SA fields start disabled, matching what the MIG
        // branch of actionPerformed does.
        if (Rbutt1.isSelected()){
			Laukas6.setEnabled(false);
			Laukas7.setEnabled(false);
			Laukas10.setEnabled(false);
		}
    	
    }

	/**
	 * Ðioje funkcijoje pagal atvejus vykdomorios tam tikros operacijos.
	 */

	public void actionPerformed(ActionEvent arg0) {
		
		
		//Tik enable ar disable veiksmai
		
		if(arg0.getActionCommand()=="MIG"){
			// Selecting MIG disables the three SA fields and enables the MIG ones; the SA branch
			// below does the exact opposite.
			Laukas6.setEnabled(false);
			Laukas7.setEnabled(false);
			Laukas10.setEnabled(false);
			Laukas.setEnabled(true);
			Laukas1.setEnabled(true);
			Laukas2.setEnabled(true);
			Laukas3.setEnabled(true);
			Laukas4.setEnabled(true);
			Laukas5.setEnabled(true);
			Laukas8.setEnabled(true);
	    	Laukas9.setEnabled(true);
		}
		
		
		if(arg0.getActionCommand()=="SA"){
			Laukas6.setEnabled(true);
			Laukas7.setEnabled(true);
			Laukas10.setEnabled(true);
			Laukas.setEnabled(false);
			Laukas1.setEnabled(false);
			Laukas2.setEnabled(false);
			Laukas3.setEnabled(false);
			Laukas4.setEnabled(false);
			Laukas5.setEnabled(false);
			Laukas8.setEnabled(false);
	    	Laukas9.setEnabled(false);
		}
		
		//Pasirinkus alternatyvà Browse, sukuriamas tinkamas dialogo langas ir parenkamas atitinkamas failas
		
		if(arg0.getActionCommand()=="Pasirinkti"){
			Browsas.showOpenDialog(null);
			// If no file is selected, the path field keeps its previous text.
			if (Browsas.getSelectedFile()!=null){
				String Path=Browsas.getSelectedFile().getPath();
				Laukas12.setText(Path);
			}
			
		}
		
		//Paspauðius pagrindiná mygtukà nuskaitomi visi programos darbui tam tikri parametrai ir susodinami á reikiamus kintamuosius
		
		if(arg0.getActionCommand()=="Sukurti tvarkaraðtá"){
			
			//Tikrinama, ar sëkmingai parinktas failas
			if (Laukas12.getText().isEmpty()){
				JOptionPane.showMessageDialog(null, "Nepasirinkote duomenø failo.");
				return;
			}
			//Failo pletinys turi prasideti raide X
			int ilgis=Laukas12.getText().length();
			// Index of the third character from the end: for "data.xls" (length 8) it is 5, the
			// 'x'; a path shorter than 3 characters is a bad file too.
			ilgis=ilgis-3;
			// toUpperCase lets a lowercase x pass as well; the ilgis<0 test comes first, so charAt
			// is never called with a negative index.
			if (ilgis<0 || Laukas12.getText().toUpperCase().charAt(ilgis)!='X'){
				JOptionPane.showMessageDialog(null, "Blogas duomenø failas.");
				return;
			}
			// Fields are parsed in order and assigned straight to the applet's fields, so if a
			// later field fails, the values parsed before it stay changed even though the run is
			// aborted.
			try{
				PStud=Integer.parseInt(Laukas.getText());
				PTeach=Integer.parseInt(Laukas1.getText());
				POff=Integer.parseInt(Laukas2.getText());
				PMax=Integer.parseInt(Laukas3.getText());
				MaxLimit=Integer.parseInt(Laukas5.getText());
				iter=Integer.parseInt(Laukas8.getText());
				K=Integer.parseInt(Laukas9.getText());
				iter1=Integer.parseInt(Laukas6.getText());
				init=Double.parseDouble(Laukas7.getText());
				cool=Double.parseDouble(Laukas10.getText());
			}
			catch(NumberFormatException ex){
				JOptionPane.showMessageDialog(null, "Blogai suvedëte parametrus");
				return;
			}

			// The current time as text with colons replaced by underscores, since Windows does not
			// allow colons in folder names; the result becomes a folder under the C: drive root,
			// ending with a separator.
			String SavePath= Calendar.getInstance().getTime().toString().replace(":", "_");
			SavePath = "C:"+File.separator +SavePath + File.separator;
			
			
			
			//Tiesiog sukuriamos instancijos reikalingos sprendimo uþdavinio sprendimui 
			
			Schedule pass = new Schedule(Laukas12.getText(), maxclass, SavePath);
			// Fields disabled by the radio buttons are still parsed above, so both parameter sets
			// must hold valid numbers even though only one set is used.
			Penalty pen = new Penalty(PStud,PTeach,POff,PMax, MaxLimit);
			// Only the constructors are called and the objects are not kept; SA gets iter1, init
			// and cool, while MIG gets K and iter.
			if(Rbutt2.isSelected()){
				new SA(pass, pen, iter1, init, cool, SavePath);
			}
			else{
				new MIG(pass, pen, K, iter, SavePath);
			}
		}
	
	}


	/**
	 * Hosts the applet in a window, as an applet viewer would.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Start");
		Start applet = new Start();
		frame.add(applet);
		// With no applet viewer, init has to be called by hand, and before pack, so that the frame
		// is sized around the components it adds.
		applet.init();
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	
}
