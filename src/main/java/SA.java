/*
 * Runs a teacher-by-teacher timetable search inside the constructor, judging each move on its own.
 * For every teacher it tries to close a window with closeWindow and then to clear lessons from
 * days off with FreeDay. After each move it either keeps a clone as the new best or calls UnDoMove
 * on the shared current schedule. It also sets prob from the penalty rise and from init, cool and
 * iter1, and the last value appears in the summary. The start and each new best are written to
 * initial.ser and best.ser and read back for the summary and XML reports.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

public class SA {
    
    private Schedule initial;
    /**
     * The schedule every move and undo edits; it is the caller's start object itself.
     */
    private Schedule current;
    private Teacher[] teachers ;
    private Schedule best;
    private XmlFileOut analize ; 
    private ScheduleData data;
    /**
     * Joined to file names by plain concatenation, so it needs its own trailing separator.
     */
    private String path; 
    /**
     * Starts at 0.5; after each move it is 1 when the penalty did not rise and below 1 otherwise.
     */
    private double prob = 0.5; 
        
    /**
     * iter1 caps the outer rounds and, with init and cool, also sets the temperature used for
     * prob.
     */
    public SA(Schedule start, Penalty pen, int iter1, double init, double cool, String folder)
    {
        path = folder;
        analize = new XmlFileOut("Analisisi.xml");
        System.out.println("Starting Optimization Process... ");
        this.data = start.getData();
        this.teachers = data.getTeachers();  
        // Cloned before any move, so the baseline is not touched by edits to start.
        this.initial = start.clone();
        serialize(initial,"initial.ser"); 
        this.current = start; 
        System.out.println("Data collected... Process Started... ");
        int iterations = 0 ;
        int n = 0;
        int Penalty1 = this.current.countPenalty(pen);
        printXML(iterations,Penalty1);
        int CurPenalty = 0;
        best = current.clone();
        serialize(best,"best.ser");
        // The stall limit is twice the teacher count; n grows at most once per teacher step with a
        // tried move and resets on each improvement.
        for (int i=0; i<iter1 && n<=data.getTeachers().length*2; i++)
        {
            for (int j=0; j<this.teachers.length; j++)
            {
                // Reset per teacher so n and the analysis row advance at most once for teacher j
                // in a pass.
                boolean inFlag=false;
                Point wind = current.findTeachWindow(j);
                iterations++;
                
                // Taken before the window move, so h below reflects only that move.
                int lastPenalty = current.countPenalty(pen);
                
                // No random draw here: the window move is tried whenever isPoint is true.
                if (wind.isPoint())
                {
                    closeWindow( j, wind, pen);
                    
                    if (inFlag==false)
                    {
                        n++;
                        inFlag=true;
                        printXML(iterations,Penalty1);
                    }
                }
                
                
               
                
                
                CurPenalty = current.countPenalty(pen);
                
                int h = CurPenalty-lastPenalty;
                
                if (h>0)
                {
                          
                       // The temperature init / ln(1 + cool*iter1) stays fixed for the run.
                       // Example: init 10, cool 1, iter1 1 gives about 14.43, so h = 5 gives about
                       // -0.347 and prob about 0.707. If cool*iter1 is 0, the logarithm is 0, the
                       // temperature is Infinity and prob becomes 1.
                       double log = (-h)/(init/Math.log(1+cool*iter1));
                    
                       System.out.println("H = "+h);
                     
                       // e raised to a negative number, so prob falls toward 0 as h grows.
                       this.prob = Math.pow(Math.E, log);
                     
                       System.out.println(prob);
                }
                else this.prob = 1; 
                
                // Any result that is not a new best calls UnDoMove, including a step where no
                // window was found.
                if (Penalty1> CurPenalty)
                {
                    n=0;
                    System.out.println("Got better: -"+(Penalty1-CurPenalty)+" Points" );
                    // Cloned so later moves and undos on current cannot change the saved copy.
                    best = current.clone();
                    serialize(best,"best.ser");
                    Penalty1=CurPenalty;
                }
                else current.UnDoMove();
                
                // Rescored after a possible undo, as the baseline for the day-off move.
                lastPenalty = current.countPenalty(pen);
                
                // Nonzero entries are days numbered one above the index passed to isBusy and
                // Point; zero entries are passed over.
                int [] off = teachers[j].getOff();
                
                // No random draw: the day-off move runs whenever the first entry is nonzero.
                if (off[0]!=0 )
                {
                    if (inFlag==false)
                    {
                        n++;
                        inFlag=true;
                        printXML(iterations,Penalty1);
                    }
                    
                    boolean flag = false;
                    for (int z=0; z<off.length; z++)
                    {
                        for (int lesson=0; lesson < this.current.getLpd(); lesson++)
                        {
                            if (off[z]!=0 && current.getData().getTeachers()[j].isBusy(off[z]-1, lesson) && flag==false)
                            {
                                // An entry of 3 with lesson 2 builds Point(2, 2, 0); the teacher
                                // is passed by getNr, not by j.
                                current.FreeDay(teachers[j].getNr(), new Point(off[z]-1,lesson, 0), pen);
                                flag = false;
                            }
                        }                        
                    }
                }
                
                
                
                CurPenalty = current.countPenalty(pen);
                
                // Same rise and probability rule, now measuring the day-off move alone.
                h = CurPenalty-lastPenalty;
                
                if (h>0)
                {
                       double log = (-h)/(init/Math.log(1+cool*iter1));
                    
                       System.out.println("H = "+h);
                     
                       this.prob = Math.pow(Math.E, log);
                     
                       System.out.println(prob);
                }
                else this.prob = 1;
                
                if (Penalty1> CurPenalty)
                {
                    n=0;
                    System.out.println("\t\t\t\t\t\tGot better: -"+(Penalty1-CurPenalty)+" Points" );
                    best = current.clone();
                    serialize(best,"best.ser");
                    Penalty1=CurPenalty;
                }
                else current.UnDoMove();
            }
        }
        // Reloads the saved snapshots. A failed write or read ends the run.
        initial = readSerialized("initial.ser");
        best = readSerialized("best.ser");
        System.out.print("Testing Teachers: ");
        if(best.testTeach()) System.out.println("Pass");
        else System.out.println("Fail");
        System.out.print("Testing Students: ");
        if(best.testStud()) System.out.println("Pass");
        else System.out.println("Fail");
        System.out.println("Process Finished... ");
        System.out.println("Fixed SA Summary: ");
        System.out.println("Optimized by Teachers : Penalty for Teacher Window - "+pen.getPTeach()+"; Students window - "+pen.getPStud()+";");
        System.out.println("Penalty for working hour on the day off " +pen.getPOff()+" Penalty for Hour Limit: "+pen.getPMax());
        // Prints the last computed prob truncated to a whole percent, so 0.707 shows 70.
        System.out.println("Probability of Optimizing Teachers window - "+(int)(prob*100)+"%");
        System.out.println("Iterations:               "+iterations);
        System.out.println("Teacher Windows Initial:  "+initial.teachWindow());
        System.out.println("Teacher Windows Best:     "+best.teachWindow());
        System.out.println("Student Windows Initial:  "+initial.studWindow());
        System.out.println("Student Windows Best:     "+best.studWindow());
        System.out.println("Teacher OFF Initial:     "+initial.countOff());
        System.out.println("Teacher OFF Best:     "+best.countOff());
        System.out.println("Over Max Limit Initial:  "+initial.overMaxLimit(pen.getMaxLimit()));
        System.out.println("Over Max Limit Best:     "+best.overMaxLimit(pen.getMaxLimit()));
        // Initial values come from the reloaded copies, while the optimized line prints the
        // tracked Penalty1.
        System.out.println("Initial Penalty Points............"+initial.countPenalty(pen));
        System.out.println("Optimized Penalty Points.........."+Penalty1);
        // This is the initial penalty divided by the final one, not a percentage. It is divided in
        // double, so a final penalty of 0 gives Infinity or NaN instead of an exception.
        System.out.println("got Better: "+((double)initial.countPenalty(pen)/Penalty1)+"%");
        
        // Reports are written from best as read back from best.ser.
        best.printSubjGroupsXML("best.xml");
        analize.close();
        
        File f = new File(best.getFolder()+"students_optimized");
        // Printing continues whether or not mkdir succeeds, as when the folder already exists.
        if(f.mkdir()) {System.out.println(); }
        for (int i=0; i<data.getStudents().length; i++) best.printStudentXML(data.getStudents()[i],"students_optimized");
        
        f = new File(best.getFolder()+"teachers_optimized");
        if(f.mkdir()) {System.out.println("Dir teachers_optimized Created");} else  {System.out.println("Dir teachers_optimized NOT Created OR it already Exists");};
        for (int i=0; i<data.getTeachers().length; i++) best.printTeacherXML(data.getTeachers()[i],"teachers_optimized");
    }
    
    public SA(){};
    
        /**
         * A failure is printed and thrown, so no stale or missing file is read back later.
         */
        public void serialize(Schedule serial, String filename)
	{
            
		FileOutputStream fos = null;
		ObjectOutputStream out = null;    
		
		try
		{
			// A fresh FileOutputStream replaces any existing file, so best.ser holds only the
			// latest best.
			fos = new FileOutputStream(path+filename);
			out = new ObjectOutputStream(fos);
			out.writeObject(serial);     
                        // Closing the object stream flushes it and closes the file stream it
                        // wraps.
                        out.close();		
		}
		
		catch(IOException ex)
		{
			ex.printStackTrace();
			throw new UncheckedIOException(ex);
		}               
                
	}   
	
/**
 * Throws when the file is missing or cannot be read.
 */
public Schedule readSerialized(String filename)
	{
		Schedule ret;
		FileInputStream fis = null;		
		ObjectInputStream in = null;
		
		try
		{
                        
			fis = new FileInputStream(path+filename);
			in = new ObjectInputStream(fis);
			// The file must hold a Schedule as written by serialize; any other object makes this
			// cast throw ClassCastException.
			ret = (Schedule)in.readObject();
			in.close();			
		}
		
		catch(IOException ex)
		{
			ex.printStackTrace();                        
			throw new UncheckedIOException(ex);
		}
		
		catch(ClassNotFoundException ex)
		{
			ex.printStackTrace();
			// Raised when a stored object's class cannot be found while reading.
			throw new IllegalStateException(ex);
		}
                           	
		return ret;
	}
        
        /**
         * Applies at most one move for teacher i: the FindBestFill result when it is a point and
         * passes testMoveTeacher, otherwise the first findAnyFill candidate that passes, and
         * nothing when none do.
         */
        public void closeWindow(int i, Point wind, Penalty pen)
        {
            
            if (wind.isPoint())
            {
                Point fill = current.FindBestFill(wind, i, pen);
                
                
                if (fill.isPoint() && current.testMoveTeacher(fill, wind)) current.moveTeacher(fill, wind) ;

                else
                {
                    Point [] points = current.findAnyFill(wind,i);
                    
                    // flag stays true until a move is made, so only the first valid candidate is
                    // moved though every one is visited.
                    boolean flag = true;
                    
                    for (int k=0; k<points.length; k++)
                    {  
                        
                        if (current.testMoveTeacher(points[k], wind) && flag==true) 
                        {
                            flag=false;
                            
                            current.moveTeacher(points[k], wind);
                        }
                        
                    }
                    
                } 

            }
        }
    
    /**
     * Each row pairs the iteration count with the penalty it is given, which the constructor
     * passes as the best so far.
     */
    public void printXML(int iter, int penalty)
    {
        analize.startRow();
        analize.addTag(Integer.toString(iter));
        analize.addTag(Integer.toString(penalty));
        analize.endRow();
    }
    
    public Schedule getBest()
    {
        return this.best;
    };
    
    public Schedule getInitial()
    {
        return this.initial;
    };
       
}
