/**
 * This class holds the penalty weights used to score a Schedule. 
 * Penalty is given by number of windows for Teachers and for students, hours for teacher on day off, hours from limit per week.
 * The Lower is score the better is Schedule.
 * 
 */

public class Penalty {
    
    private int PStud; //Points for students Window
    private int PTeach; //Points for Teacher Window
    private int POff; // Points for Teachers Off-day 
    private int PMax; // Points for Over Limit Load
    
    /**
     * Weekly hour count beyond which PMax is charged. It is passed to overMaxLimit.
     */
    private int MaxLimit; // Weekly Load Limit 
    

    /**
     * Package-private no-argument constructor. All weights and the limit start at 0, so every
     * schedule scores 0.
     */
    Penalty()
    {
        
    }
    
    public Penalty (int stud, int teach, int off, int max, int maxLimit)
    {
        
        this.PStud=stud;
        this.PTeach=teach;
        this.POff=off;
        this.PMax = max;
        this.MaxLimit = maxLimit;
        
    }

    public int getMaxLimit()
    {
        return this.MaxLimit;
    }
    
    public void setMaxLimit(int maxLimit)
    {
        this.MaxLimit = maxLimit;
    }

    public int getPMax() {
        return PMax;
    }

    public void setPMax(int max) {
        PMax = max;
    }

    public int getPOff() {
        return POff;
    }

    public void setPOff(int off) {
        POff = off;
    }

    public int getPStud() {
        return PStud;
    }

    public void setPStud(int stud) {
        PStud = stud;
    }

    public int getPTeach() {
        return PTeach;
    }

    public void setPTeach(int teach) {
        PTeach = teach;
    }
    
    
    
    
    
}
