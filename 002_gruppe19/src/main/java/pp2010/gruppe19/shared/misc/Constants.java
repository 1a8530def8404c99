package pp2010.gruppe19.shared.misc;

import java.awt.Color;

/**
 * Constants of the game
 */

public class Constants {

    // States of the main frame
    public static final int LOGIN = 0, LOBBY = 1, CREATE = 2, INGAME = 3, STATS = 4, STATSALL = 5;

    /**
     * Eight entries, so any index above 7 throws ArrayIndexOutOfBoundsException.
     */
    public static final Color colors[]={Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.PINK, Color.CYAN, Color.DARK_GRAY, Color.ORANGE};
    /**
     * gibt an, wie viele Runen für die Spieleranzahl benötigt werden, um zu gewinnen
     */
    public static final int[] RUNESTOWIN = {1,1,2,3,3,3,4,4,5,};
        
    // Units
    public static final int WORKMAN = 10, KNIGHT = 11, AXEDWARF = 12, ARCHER = 13, SHIP = 14;

    /**
     * speeds for units
     */

    public static final long[][] SPEED = {
        {2000, 2000, 500, 2000, 2000},
        {2000, 2000, 500, 2000, 1300},
        {2000, 2000, 500, 2000, 2000},
        {1300, 1800, 1300, 1000, 1300},
        {1300, 1800, 1300, 1000, 1300},
        {1300, 1800, 1300, 1000, 1300},
        {1800, 2000, 1800, 1500, 2000},
        {2200, 2200, 2000, 1800, 2000},
        {2200, 2200, 2000, 1800, 2000}
    };
    
    /**
     * Indexed like the building and unit constants. Entry 6 (TOWER) is 3000 and every other entry
     * is 2000. There are 21 entries, so the valid indices are 0 to 20.
     */
    public static final long[] ATTACKSPEED = {
        2000, 2000, 2000, 2000, 2000, 2000, 3000,
        2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000
    };

    /**
     * cost for buildings, units in that order
     */
    public static final int[][] COST = {
        // 0  1  2  3  4
        {80, 40, 0, 60,30}, // market
        {20,60, 10,20, 0}, // port
        {0, 40, 0,30, 0}, // mill
        {0, 40, 0,10,0}, // saw mill
        {0,60, 0,10,0}, // ore rep
        {0,50, 10,0,0}, // stone rep
        {10, 20, 10, 60, 0}, // tower
        {0,20, 20,20,0}, //barracks
        {0,0,0,0,0}, // rune

        {10, 10, 10, 10, 10},
        // workman
        {0, 0, 0, 0, 30},
        // knight
        {30, 10, 20, 0, 10},
        // axed dwarf
        {20, 10, 20, 0, 15},
        // archer
        {10, 30, 0, 0, 40},
        // ship
        {10, 50, 30, 0, 0},
        {10,10,10,10,10},
        
    };

    /**
     * Health points, order same as buildings / units
     */
    public static final int[][] HEALTHPOINTS = {
        {3000, 1200, 1200, 1000, 800, 800, 1500, 1000},
        {3500, 1400, 1400, 1100, 900, 900, 1700, 1100},
        {4000, 1650, 1650, 1250, 1000, 1000, 2000, 1250}
    };



    /**
     * upgrades, weapon axis
     */
    public static final int[][][] UPGRADE = {
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
    };

    /**
     * upgrade costs for units
     */
    public static final int[][][] UPGRADEUNITS = {
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
        {{200,200,0,0,200,},{400,500,0,500,600}},
    };


    /**
     * 0 market, 1 port, 2 mill, 3 sawmill, 4 ore rep, 5 stone rep, 6 tower 7 barracks, 8 rune
     */
    public static final int MARKET = 0, PORT = 1, MILL = 2, SAWMILL = 3, OREREP = 4, STONEREP = 5, TOWER = 6, BARRACKS = 7, RUNE=8;
    /**
     * in ms
     */
    public static final long buildingTime[] = {1000,500,1000,1000,1000,1000,1000,100,1000,1000,600,50,400,1000,300,1000,1000,1000,1000,1000};
    /**
     * x, y
     */
    public static final int buildings[][] = {{3, 3}, {3, 2}, {2, 2}, {3, 2}, {3, 2}, {3, 2}, {3, 2}, {3, 2}, {2, 2}};

    /**
     * Display names in the order MARKET to RUNE, so buildingStrings[TOWER] is the tower name.
     * There are nine entries, so only building indices 0 to 8 are valid.
     */
    public static final String buildingStrings[]={"Marktplatz", "Hafen", "Muehle", "Saegewerk", "Schmiede", "Stein-&Erzlager", "Verteidigungsturm", "Barracke", "Rune"};

    // 0 nothing, 1 walk, 2 run, 3 attack, 4 been hit, 5 tip over, 6 work
    public static final int NOTHING = 0, WALK = 1, RUN = 2, ATTACK = 3, BEENHIT = 4, TIPOVER = 5, WORK = 6;

    /**
     * Indexed like the building and unit constants. RANGE[TOWER] and RANGE[BARRACKS] are 10,
     * RANGE[ARCHER] (index 13) is 5, and every other entry is 1.
     */
    public static final int[] RANGE = {1,1,1,1,1,1,10,10,1, 1, 1, 1, 1, 5, 1, 1, 1, 1, 1, 1,1,1,1};
    // floor types
    // 0 mountain, 1 sea, 2 river, 3 bridge, 4 grass, 5 dirty grass, 6 ice, 7 sand, 8 lava
    public static final int MOUNTAIN = 0, SEA = 1, RIVER = 2, BRIDGE = 3, GRASS = 4, DIRTYGRASS = 5, ICE = 6, SAND = 7, LAVA = 8;

    /**
     * Shares the value 0 with NOTHING, MARKET, GOLD, MOUNTAIN and LOGIN, so an int alone does not
     * show which group it belongs to.
     */
    public static final int BUILD = 0;
    // ********* RESOURCES ******** //
    public static final int GOLD = 0, WOOD = 1, ORE = 2, STONE = 3, FOOD = 4;
    //units

    public static final int MAX_UNITS = 100;
    public static final long TIMEFORONEWOOD = 2000;
    public static final int RESOURCECAPACITY = 10;
    public static final long DAYCHANGE = 60000;
    public static final long UPGRADETIME = 100;
    public static final long TIMETONEXTSTEP = 2000;
    public static final long UPDATETIME = 250;
}
