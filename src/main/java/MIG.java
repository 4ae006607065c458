/*
 * Runs a local search over a timetable inside the constructor. For each teacher it may try to
 * close a window with closeWindow and to clear lessons from the teacher's days off with FreeDay.
 * Both moves edit the shared current schedule in place and are never undone. After each move the
 * penalty is rescored, and each new lowest score makes a clone the best and writes it to best.ser.
 * The start is saved to initial.ser, and after the loop both files are read back for a
 * before-and-after summary and XML reports.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

public class MIG {
    /**
     * Clone of the starting schedule, replaced after the loop by the copy read back from
     * initial.ser.
     */
    private Schedule initial;
    /**
     * The schedule every move edits; it is the caller's start object itself, not a copy.
     */
    private Schedule current;
    /**
     * Clone of current at the lowest penalty seen; each improvement replaces it with a new clone.
     */
    private Schedule best;
    private ScheduleData data;
    private XmlFileOut analize ; 
    private Teacher[] teachers ;
    /**
     * A move is tried only when a uniform draw from Math.random exceeds this, so at 0.5 about half
     * the chances are skipped.
     */
    private double prob = 0.5;
    /**
     * Joined to file names by plain concatenation, so it needs its own trailing separator to name
     * a file inside the folder.
     */
    private String path; 
    
    /**
     * K scales the stall limit, iter caps the outer rounds, and start itself is changed by the
     * run.
     */
    public MIG(Schedule start, Penalty pen, int K, int iter, String folder)
    {
        // The snapshot files are read and written in the run's folder.
        path = folder;
        
        analize = new XmlFileOut("Analisisi.xml");
                
        System.out.println("Starting Optimization Process... ");
        
        this.data = start.getData();
        this.teachers = data.getTeachers();  
        
        this.initial = start.clone();
        serialize(initial, "initial.ser");
        
        this.current = start; 
        System.out.println("Data collected... Process Started... ");
        
        int iterations = 0 ;
        int n = 0;
        
        // Penalty1 is the best penalty so far; it starts at the initial score and is only ever
        // lowered.
        int Penalty1 = this.current.countPenalty(pen);
        printXML(iterations,Penalty1);
        
        int CurPenalty = 0;
        
        // best starts as the unchanged schedule, so a run with no improvement still has a snapshot
        // to reload.
        best = current.clone();
        
        serialize(best,"best.ser");
        
        boolean inFlag = false;
        
        // Stops after iter rounds, or once n goes past K times the teacher count. n grows when a
        // move is tried without improvement and goes back to 0 on each improvement.
        for (int i=0; i<iter && n<=data.getTeachers().length*K; i++)
        {
            
            for (int j=0; j<this.teachers.length; j++)
            {
                
                // Reset per teacher so that n and the analysis row advance at most once for
                // teacher j in a pass, even when both moves are tried.
                inFlag=false;
                
                Point wind = current.findTeachWindow(j);
                
                iterations++;
                
                double ProbTest = Math.random();
                
                // Example: with prob 0.5, a draw of 0.73 lets the move run and 0.21 skips it, even
                // when a window exists.
                if (wind.isPoint() && ProbTest > prob)
                {
                    closeWindow( j, wind, pen);
                    
                    
                    
                    // The row logged here carries the best penalty so far, not the score after
                    // this move.
                    if (inFlag==false)
                    {
                        n++;
                        inFlag=true;
                        
                        printXML(iterations,Penalty1);
                    }
                }
                
                // Rescored after every teacher step, whether or not a move ran, because a move is
                // kept even if it raises the penalty.
                CurPenalty = current.countPenalty(pen);
                
                // Example: a best of 120 and a new score of 112 prints "Got better: -8 Points",
                // resets n and saves a fresh clone.
                if (Penalty1> CurPenalty)
                {
                    n=0;
                    
                    System.out.println("Got better: -"+(Penalty1-CurPenalty)+" Points" );
                    
                    best = current.clone();
                    
                    serialize(best,"best.ser");
                    
                    Penalty1=CurPenalty;
                }
                
                ProbTest = Math.random();
                
                // Nonzero entries are days numbered one above the index passed to isBusy and
                // Point; a first entry of 0 skips the move and later zero entries are passed over.
                int [] off = teachers[j].getOff();
                
                if (off[0]!=0 && ProbTest>prob)
                {
                    if (inFlag==false)
                    {
                        n++;
                        inFlag=true;
                        
                        printXML(iterations,Penalty1);
                    }
                    
                    boolean flag = false;
                    
                    // Checks every lesson slot of each listed day and calls FreeDay for each slot
                    // where teacher j is busy when checked.
                    for (int z=0; z<off.length; z++)
                    {
                        for (int lesson=0; lesson < this.current.getLpd(); lesson++)
                        {
                            if (off[z]!=0 && current.getData().getTeachers()[j].isBusy(off[z]-1, lesson) && flag==false)
                            {
                                // An off entry of 3 with lesson 2 builds Point(2, 2, 0); the
                                // teacher is passed by getNr rather than by the index j.
                                current.FreeDay(teachers[j].getNr(), new Point(off[z]-1,lesson, 0), pen);
                                flag = false;
                            }
                        }
                        
                    }
                    
                }
                
                // A second check, so an improvement from the day-off move is saved apart from the
                // window move.
                CurPenalty = current.countPenalty(pen);
                
                if (Penalty1> CurPenalty)
                {
                    n=0;
                    
                    System.out.println("Got better: -"+(Penalty1-CurPenalty)+" Points" );
                    
                    best = current.clone();
                    
                    serialize(best,"best.ser");
                    
                    Penalty1=CurPenalty;
                }
            }
            
            
            
        }
        
        // Reloads from disk so the summary uses the saved snapshots. A failed write or read ends
        // the run.
        this.initial = readSerialized("initial.ser");
        
        this.best = readSerialized("best.ser");
        
        System.out.print("Testing Teachers: ");
        
        // Both tests run on the reloaded best and only print Pass or Fail; the summary follows
        // either way.
        if(best.testTeach()) System.out.println("Pass");
        else System.out.println("Fail");
        
        System.out.print("Testing Students: ");
        
        if(best.testStud()) System.out.println("Pass");
        else System.out.println("Fail");
        
        
        System.out.println("Process Finished... ");
        System.out.println("MIG Summary: ");
        System.out.println("Optimized by Teachers : Penalty for Teacher Window - "+pen.getPTeach()+"; Students window - "+pen.getPStud()+";");
        System.out.println("Penalty for working hour on the day off " +pen.getPOff()+" Penalty for Hour Limit: "+pen.getPMax());
        System.out.println("Iterations:               "+iterations);
        // Window, day-off and limit counts come from the reloaded copies, while the optimized
        // penalty line prints the tracked Penalty1.
        System.out.println("Teacher Windows Initial:  "+initial.teachWindow());
        System.out.println("Teacher Windows Best:     "+best.teachWindow());
        System.out.println("Student Windows Initial:  "+initial.studWindow());
        System.out.println("Student Windows Best:     "+best.studWindow());
        System.out.println("Teacher OFF Initial:     "+initial.countOff());
        System.out.println("Teacher OFF Best:     "+best.countOff());
        System.out.println("Over Max Limit Initial:  "+initial.overMaxLimit(pen.getMaxLimit()));
        System.out.println("Over Max Limit Best:     "+best.overMaxLimit(pen.getMaxLimit()));
        System.out.println("Initial Penalty Points............"+initial.countPenalty(pen));
        System.out.println("Optimized Penalty Points.........."+Penalty1);
        
        
        // Divided in double, so an initial penalty of 0 gives NaN instead of an exception.
        double temp = (double)Penalty1/initial.countPenalty(pen);
        
        System.out.println("got Better: "+temp+"%");
        
        best.printSubjGroupsXML("best.xml");
        
        analize.close();
        
        File f = new File(best.getFolder()+"students_optimized");
        // The print loop runs whether or not mkdir succeeds, for example when the folder already
        // exists.
        if(f.mkdir()) {System.out.println(); }
        for (int i=0; i<data.getStudents().length; i++) best.printStudentXML(data.getStudents()[i],"students_optimized");
        
        f = new File(best.getFolder()+"teachers_optimized");
        if(f.mkdir()) {System.out.println("Dir teachers_optimized Created");} else  {System.out.println("Dir teachers_optimized NOT Created OR it already Exists");};
        for (int i=0; i<data.getTeachers().length; i++) best.printTeacherXML(data.getTeachers()[i],"teachers_optimized");
        
    }
    
    public MIG(){};
    
    /** 
	 * This method is made to write the object (in our case it is Schedule class object) to file
	 * @param serial Schedule object to write in file 
	 * @param filename Name of the file where we want to store our data (with extension - eg. .ser) 
	 */

    public void serialize(Schedule serial, String filename)
	{
            
		// A fresh FileOutputStream replaces any existing file, so best.ser holds only the latest
		// improvement.
		FileOutputStream fos = null;
		ObjectOutputStream out = null;    
		
		try
		{
			fos = new FileOutputStream(path+filename);
			out = new ObjectOutputStream(fos);
			out.writeObject(serial);     
                        out.close();
		}
		
		catch(IOException ex)
		{
			ex.printStackTrace();
			// Rethrown unchecked so the run stops instead of going on without a saved snapshot.
			throw new UncheckedIOException(ex);
		}		
		
                
	}   

	/**
	 * This method is made to read the object (in our case it is Schedule class object) from file
	 * @param filename Name of file where we actual stored the data (with extension - eg. .ser) 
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
			// The file must hold a Schedule as written by serialize; any other object makes the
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
                    
                    // flag stays true until a move is made, so the loop visits every candidate but
                    // moves only the first valid one.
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
