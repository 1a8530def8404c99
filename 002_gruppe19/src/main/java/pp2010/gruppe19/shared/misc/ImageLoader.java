/*
 * Loads the images the program draws from files below a relative images directory and keeps them
 * in public fields and arrays for other code to read. The constructor does all the work. It first
 * gives most fields a blank, fully transparent ARGB image of a fixed size. It then replaces each
 * one by ImageIO.read and gathers related images into indexed arrays for terrain tiles, resources,
 * icons, unit portraits and buildings. Last, it walks the unit and action folders and sorts
 * animation frames into the four-dimensional images array. All reads share one try block, so the
 * first IOException ends loading and each field assigned after that point keeps the value it had
 * before the try.
 */
package pp2010.gruppe19.shared.misc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Lädt die benötigten Bilder und speichert sie in Variablen
 */
public class ImageLoader {

    /**
     * Enthält die Namen der Bildordner der Einheiten und ihrer Aktionen
     * (Beispiel: die Laufbilder des Ritters liegen in images/knight/walk)
     */
    private String[] unitsStr = {"workman/build", "workman/wood", "workman/ore", "workman/stone", "workman/food",
        "knight", "axedwarf", "archer", "ship"};
    /**
     * The position of a name in this array is the action index, the second index of images, and
     * folders.length sets the size of that dimension. The loader advances the index for every
     * entry, whether or not a unit has such a folder. So for each unit "nothing" is action 0,
     * "walk" is action 1, "attack" is action 3 and "work" is action 6.
     */
    private String[] folders = {"nothing", "walk", "run", "attack", "beenhit", "tipover", "work"};
    /**
     * Two-character direction prefix of the last frame file read in the current folder.
     */
    private String direcStr;
    /**
     * Bilder
     */
    public BufferedImage topleft = new BufferedImage(30, 30, 2), top, topright = new BufferedImage(30, 30, 2), left, right, bottomleft = new BufferedImage(30, 30, 2), bottom, bottomright = new BufferedImage(30, 30, 2), bg, loginui, lobbyui, createui, ingameui, statsui, toolbar, startui, local, localon, online, onlineon, login, loginon, reg, regon, end, endon, stats, statson, logout, logouton, send, sendon, create, createon, join, joinon, start, starton, lobby, lobbyon, diplosm, diploonsm, techsm, techonsm, endsm, endonsm, sendsm, sendonsm, wait, error, techtreebg, close, raster, green, dirtygreen, tree1, tree2, tree3, tree4, tree5, tree6, stone1, stone2, stone3, stone4, ore1, ore2, ore3, ore4,
            food1, mushr1, mushr2, sea, seal, seat, sear, seab, sealt, seart, sealb, searb, seale, seare, seate, seabe, sealr, seatb, seaa, river, riverlr, rivertb, riverlt, riverrt, riverlb, riverrb, riverle, riverte, riverre, riverbe, riverl, rivert, riverr, riverb, rivera, snow, snowl, snowt, snowr, snowb,
            snowlt, snowrt, snowrb, snowlb, snowle, snowte, snowre, snowbe, snowlr, snowtb, snowa, lava, lavab, lavar, lavarb, lavat, lavatb, lavart, lavare, laval, lavalb, lavalr, lavabe, lavalt, lavale, lavate, lavaa, sand, sandl, sandt, sandr, sandb, sandlt, sandrt, sandrb, sandlb,
            sandle, sandte, sandre, sandbe, sandlr, sandtb, sanda, rune, market, port, mill, sawmill, orerep, stonerep, tower, barracks, mountain, bridgeleft, bridgetop, building33, building32, building22, icongold, iconwood, iconore, iconstone, iconfood, shield, hammer, load, sun, moon, buffer;
    /**
     * img-array mit der 0 dimension unit, der 1 aktion, der 2 richtung und der 3 position innerhalb sich
     */
    public BufferedImage[][][][] images;
    /**
     * The constructor first gives this array eight null slots. Once the reads before it succeed,
     * it is replaced by nine images in the order market, port, mill, sawmill, orerep, stonerep,
     * tower, barracks, rune. If loading stops earlier, the eight null slots remain.
     */
    public BufferedImage[] buildings;
    /**
     * Holds nine images in the same order as unitsStr, so index i here and the first index i of
     * images belong to the same entry of unitsStr; knight, for example, is 5 in both. It stays
     * null if loading stops before the array is built.
     */
    public BufferedImage[] units;
    /**
     * Five images in the order gold, wood, ore, stone, food. The constructor sets it to five null
     * slots before the reads, so its length is 5 whether or not loading finishes, but its entries
     * are null if loading stopped before the array was replaced.
     */
    public BufferedImage[] icons;
    /**
     * lavaTiles, riverTiles, snowTiles, seaTiles and sandTiles each hold sixteen tiles in one
     * shared index order, explained where seaTiles is built. Each stays null until its own array
     * is built.
     */
    public BufferedImage[] lavaTiles;
    public BufferedImage[] riverTiles;
    public BufferedImage[] snowTiles;
    public BufferedImage[] seaTiles;
    public BufferedImage[] sandTiles;
    /**
     * Five tree images, read from tree1.gif to tree5.gif; treeTilesSnow holds the snow files read
     * after them and has six entries.
     */
    public BufferedImage[] treeTiles;
    public BufferedImage[] treeTilesSnow;
    /**
     * Four images each, from the files numbered 1 to 4. The Snow arrays hold the snow files of the
     * same numbers at the same indices, so index i of oreTiles and oreTilesSnow, or of stoneTiles
     * and stoneTilesSnow, comes from files with the same number.
     */
    public BufferedImage[] oreTiles;
    public BufferedImage[] oreTilesSnow;
    public BufferedImage[] stoneTiles;
    public BufferedImage[] stoneTilesSnow;
    /**
     * Resource pictures, unit portraits and a few single images that sit in no tile array; the
     * portrait fields are also collected into units. No read in the constructor replaces spacer,
     * so it keeps the 1 by 1 transparent image made for it.
     */
    public BufferedImage wood, ore, stone, food, unitBuild, unitWood, unitOre, unitStone, unitFood, knight, axedwarf, archer, ship, arrow, spacer;

    /**
     * Lädt die Bilder
     */
    public ImageLoader() {
        //Init
        top = new BufferedImage(120, 30, BufferedImage.TYPE_INT_ARGB);
        // Each placeholder lasts only until its read below succeeds; after that the field holds an
        // image of whatever size and type the file has. The sizes here are seen by other code only
        // when the try block stops before that field's read. A new TYPE_INT_ARGB image starts with
        // every pixel zero, which is fully transparent. The same holds for the type 2 images made
        // in the field list, since 2 is the value of that constant.
        left = new BufferedImage(30, 120, BufferedImage.TYPE_INT_ARGB);
        right = new BufferedImage(30, 120, BufferedImage.TYPE_INT_ARGB);
        bottom = new BufferedImage(120, 30, BufferedImage.TYPE_INT_ARGB);
        bg = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        // The six ui images share the size 800 by 640. toolbar, lobby and lobbyon get no
        // placeholder here or in the field list. Unlike their neighbours, they stay null if
        // loading ends before their reads.
        loginui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
        lobbyui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
        createui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
        ingameui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
        statsui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
        startui = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);

        // Button images come in pairs: a plain one and one whose field ends in "on" and whose file
        // ends in "_on". Both members of each pair get the same 144 by 60 placeholder.
        local = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        localon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        online = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        onlineon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        login = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        loginon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        reg = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        regon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        end = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        endon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        stats = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        statson = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        logout = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        logouton = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        send = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        sendon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        create = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        createon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        join = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        joinon = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        start = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        starton = new BufferedImage(144, 60, BufferedImage.TYPE_INT_ARGB);
        // The small button pairs use 100 by 24 placeholders. Their files put "_on" before the "sm"
        // suffix, as in end_onsm.jpg.
        diplosm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        diploonsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        techsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        techonsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        endsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        endonsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        sendsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        sendonsm = new BufferedImage(100, 24, BufferedImage.TYPE_INT_ARGB);
        // error is read from inputwrong.jpg, not from a file named after the field.
        wait = new BufferedImage(200, 175, BufferedImage.TYPE_INT_ARGB);
        error = new BufferedImage(200, 175, BufferedImage.TYPE_INT_ARGB);
        techtreebg = new BufferedImage(580, 580, BufferedImage.TYPE_INT_ARGB);
        close = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        // raster, bridgeleft, bridgetop and all terrain tiles below start from the same 29 by 29
        // placeholder size.
        raster = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        green = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        dirtygreen = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        // tree1 to tree5 are each read twice further down, first the normal image and then the
        // snow image, and both results are kept in arrays.
        tree1 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        tree2 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        tree3 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        tree4 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        tree5 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        tree6 = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        // Each ore and stone number has its own placeholder size. Like the trees, each of these
        // fields is read twice, first from the normal file and then from the snow file.
        ore1 = new BufferedImage(40, 48, BufferedImage.TYPE_INT_ARGB);
        ore2 = new BufferedImage(40, 48, BufferedImage.TYPE_INT_ARGB);
        ore3 = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        ore4 = new BufferedImage(35, 48, BufferedImage.TYPE_INT_ARGB);
        stone1 = new BufferedImage(35, 46, BufferedImage.TYPE_INT_ARGB);
        stone2 = new BufferedImage(35, 39, BufferedImage.TYPE_INT_ARGB);
        stone3 = new BufferedImage(39, 35, BufferedImage.TYPE_INT_ARGB);
        stone4 = new BufferedImage(42, 35, BufferedImage.TYPE_INT_ARGB);
        bridgeleft = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        bridgetop = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        food1 = new BufferedImage(45, 40, BufferedImage.TYPE_INT_ARGB);
        // mountain gets a tall 90 by 940 placeholder, the largest of all the placeholders.
        mountain = new BufferedImage(90, 940, BufferedImage.TYPE_INT_ARGB);
        mushr1 = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        mushr2 = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        sea = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seal = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seat = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sear = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seab = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sealt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seart = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        searb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sealb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seale = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seate = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seare = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seatb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sealr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seaa = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        seabe = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        river = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverlr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        rivertb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverlt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverrt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverlb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverrb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverle = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverte = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverre = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverbe = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverl = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        rivert = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        riverb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        rivera = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snow = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowl = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowlt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowrt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowrb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowlb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowle = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowte = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowre = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowbe = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowtb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowlr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        snowa = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lava = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavalr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavatb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavalt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavart = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavalb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavarb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavale = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavate = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavare = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavabe = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        laval = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavat = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavar = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavab = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        lavaa = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sand = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandl = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandlt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandrt = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandrb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandlb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandle = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandte = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandre = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandbe = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandlr = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sandtb = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        sanda = new BufferedImage(29, 29, BufferedImage.TYPE_INT_ARGB);
        // The building placeholders each have their own size. rune and the buildings from market
        // to barracks are collected into buildings after their reads. building33, building32 and
        // building22 stay separate fields.
        rune = new BufferedImage(70, 80, BufferedImage.TYPE_INT_ARGB);
        market = new BufferedImage(87, 87, BufferedImage.TYPE_INT_ARGB);
        port = new BufferedImage(90, 90, BufferedImage.TYPE_INT_ARGB);
        mill = new BufferedImage(90, 90, BufferedImage.TYPE_INT_ARGB);
        sawmill = new BufferedImage(90, 75, BufferedImage.TYPE_INT_ARGB);
        orerep = new BufferedImage(90, 90, BufferedImage.TYPE_INT_ARGB);
        stonerep = new BufferedImage(90, 80, BufferedImage.TYPE_INT_ARGB);
        tower = new BufferedImage(75, 90, BufferedImage.TYPE_INT_ARGB);
        barracks = new BufferedImage(80, 90, BufferedImage.TYPE_INT_ARGB);
        shield = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        hammer = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        // wood, ore, stone and food are 60 by 80 placeholders for pictures read from .jpg files.
        // food1, read from food.gif, is a different field.
        wood = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        ore = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        stone = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        food = new BufferedImage(60, 80, BufferedImage.TYPE_INT_ARGB);
        icongold = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        iconwood = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        iconore = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        iconstone = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        iconfood = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        // Five empty slots: the icon placeholders above are not put into it, so every entry is
        // null until the read block replaces the whole array.
        icons = new BufferedImage[5];
        // The unit portraits all get 50 by 50 placeholders; after their reads they are gathered
        // into units in the order of unitsStr.
        unitBuild = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        unitWood = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        unitOre = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        unitStone = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        unitFood = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        knight = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        axedwarf = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        archer = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        ship = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        load = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        arrow = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        sun = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        moon = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        // buffer is the field the frame loop reads each animation file into. After the constructor
        // it holds the last frame read, or this 90 by 90 placeholder if no frame was read.
        buffer = new BufferedImage(90, 90, BufferedImage.TYPE_INT_ARGB);
        // 20 units times 7 actions times 8 directions times 14 frames gives 15680 slots, all null
        // at first. The frame loop fills unit indices 0 to 8, one per entry of unitsStr, and
        // leaves the slots of missing folders or frames null.
        images = new BufferedImage[20][folders.length][8][14];
        buildings = new BufferedImage[8];
        building33 = new BufferedImage(87, 87, BufferedImage.TYPE_INT_ARGB);
        building32 = new BufferedImage(87, 50, BufferedImage.TYPE_INT_ARGB);
        building22 = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        spacer = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        //einlesen
        try {
            // The paths are relative, so java.io.File resolves them against the working directory
            // the program was started in. ImageIO.read throws IOException when a file cannot be
            // read, for example when it is missing, and that jumps to the catch and skips every
            // later read. For a readable file with no matching image reader it returns null, and
            // the field is set to null without error.
            topleft = ImageIO.read(new File("images/topleft.jpg"));
            top = ImageIO.read(new File("images/top.jpg"));
            topright = ImageIO.read(new File("images/topright.jpg"));
            left = ImageIO.read(new File("images/left.jpg"));
            right = ImageIO.read(new File("images/right.jpg"));
            bottomleft = ImageIO.read(new File("images/bottomleft.jpg"));
            bottom = ImageIO.read(new File("images/bottom.jpg"));
            bottomright = ImageIO.read(new File("images/bottomright.jpg"));
            bg = ImageIO.read(new File("images/background.jpg"));
            loginui = ImageIO.read(new File("images/01loginui.jpg"));
            lobbyui = ImageIO.read(new File("images/02lobbyui.jpg"));
            createui = ImageIO.read(new File("images/03createui.jpg"));
            ingameui = ImageIO.read(new File("images/04ingameui.jpg"));
            statsui = ImageIO.read(new File("images/05statsui.jpg"));
            startui = ImageIO.read(new File("images/startui.jpg"));
            toolbar = ImageIO.read(new File("images/toolbar.jpg"));
            local = ImageIO.read(new File("images/local.jpg"));
            localon = ImageIO.read(new File("images/local_on.jpg"));
            online = ImageIO.read(new File("images/online.jpg"));
            onlineon = ImageIO.read(new File("images/online_on.jpg"));
            login = ImageIO.read(new File("images/login.jpg"));
            loginon = ImageIO.read(new File("images/login_on.jpg"));
            reg = ImageIO.read(new File("images/reg.jpg"));
            regon = ImageIO.read(new File("images/reg_on.jpg"));
            end = ImageIO.read(new File("images/end.jpg"));
            endon = ImageIO.read(new File("images/end_on.jpg"));
            stats = ImageIO.read(new File("images/stats.jpg"));
            statson = ImageIO.read(new File("images/stats_on.jpg"));
            logout = ImageIO.read(new File("images/logout.jpg"));
            logouton = ImageIO.read(new File("images/logout_on.jpg"));
            lobby = ImageIO.read(new File("images/lobby.jpg"));
            lobbyon = ImageIO.read(new File("images/lobby_on.jpg"));
            send = ImageIO.read(new File("images/send.jpg"));
            sendon = ImageIO.read(new File("images/send_on.jpg"));
            create = ImageIO.read(new File("images/create.jpg"));
            createon = ImageIO.read(new File("images/create_on.jpg"));
            join = ImageIO.read(new File("images/join.jpg"));
            joinon = ImageIO.read(new File("images/join_on.jpg"));
            start = ImageIO.read(new File("images/start.jpg"));
            starton = ImageIO.read(new File("images/start_on.jpg"));
            endsm = ImageIO.read(new File("images/endsm.jpg"));
            endonsm = ImageIO.read(new File("images/end_onsm.jpg"));
            sendsm = ImageIO.read(new File("images/sendsm.jpg"));
            sendonsm = ImageIO.read(new File("images/send_onsm.jpg"));
            diplosm = ImageIO.read(new File("images/diplosm.jpg"));
            diploonsm = ImageIO.read(new File("images/diplo_onsm.jpg"));
            techsm = ImageIO.read(new File("images/techsm.jpg"));
            techonsm = ImageIO.read(new File("images/tech_onsm.jpg"));
            wait = ImageIO.read(new File("images/wait.jpg"));
            error = ImageIO.read(new File("images/inputwrong.jpg"));
            close = ImageIO.read(new File("images/close.jpg"));
            techtreebg = ImageIO.read(new File("images/techtreebg.jpg"));
            raster = ImageIO.read(new File("images/raster.gif"));
            green = ImageIO.read(new File("images/green.jpg"));
            dirtygreen = ImageIO.read(new File("images/dirtygreen.jpg"));
            bridgeleft = ImageIO.read(new File("images/bridgeleft.jpg"));
            bridgetop = ImageIO.read(new File("images/bridgetop.jpg"));
            tree1 = ImageIO.read(new File("images/tree1.gif"));
            tree2 = ImageIO.read(new File("images/tree2.gif"));
            tree3 = ImageIO.read(new File("images/tree3.gif"));
            tree4 = ImageIO.read(new File("images/tree4.gif"));
            tree5 = ImageIO.read(new File("images/tree5.gif"));
            // The array keeps references to the five normal images just read. The next five lines
            // assign new images to the same fields, which changes the fields but not the array
            // entries. After the constructor, tree1 to tree5 therefore hold the snow images, while
            // treeTiles still holds the normal ones.
            treeTiles = new BufferedImage[]{tree1, tree2, tree3, tree4, tree5};
            tree1 = ImageIO.read(new File("images/tree1snow.gif"));
            tree2 = ImageIO.read(new File("images/tree2snow.gif"));
            tree3 = ImageIO.read(new File("images/tree3snow.gif"));
            tree4 = ImageIO.read(new File("images/tree4snow.gif"));
            tree5 = ImageIO.read(new File("images/tree5snow.gif"));
            treeTilesSnow = new BufferedImage[]{tree1, tree2, tree3, tree4, tree5, tree6};
            ore1 = ImageIO.read(new File("images/ore1.gif"));
            ore2 = ImageIO.read(new File("images/ore2.gif"));
            ore3 = ImageIO.read(new File("images/ore3.gif"));
            ore4 = ImageIO.read(new File("images/ore4.gif"));
            // ore1 to ore4 follow the same pattern as the trees: oreTiles keeps the normal images,
            // and the fields end up holding the snow ones.
            oreTiles = new BufferedImage[]{ore1, ore2, ore3, ore4};
            ore1 = ImageIO.read(new File("images/ore1snow.gif"));
            ore2 = ImageIO.read(new File("images/ore2snow.gif"));
            ore3 = ImageIO.read(new File("images/ore3snow.gif"));
            ore4 = ImageIO.read(new File("images/ore4snow.gif"));
            oreTilesSnow = new BufferedImage[]{ore1, ore2, ore3, ore4};
            stone1 = ImageIO.read(new File("images/stone1.gif"));
            stone2 = ImageIO.read(new File("images/stone2.gif"));
            stone3 = ImageIO.read(new File("images/stone3.gif"));
            stone4 = ImageIO.read(new File("images/stone4.gif"));
            // stone1 to stone4 are reused the same way, so after the constructor the fields hold
            // the snow images and stoneTiles holds the normal ones.
            stoneTiles = new BufferedImage[]{stone1, stone2, stone3, stone4};
            stone1 = ImageIO.read(new File("images/stone1snow.gif"));
            stone2 = ImageIO.read(new File("images/stone2snow.gif"));
            stone3 = ImageIO.read(new File("images/stone3snow.gif"));
            stone4 = ImageIO.read(new File("images/stone4snow.gif"));
            stoneTilesSnow = new BufferedImage[]{stone1, stone2, stone3, stone4};
            // food1 comes from food.gif and is kept apart from the food field, which is read from
            // food.jpg further down.
            food1 = ImageIO.read(new File("images/food.gif"));
            mushr1 = ImageIO.read(new File("images/mushr1.gif"));
            mushr2 = ImageIO.read(new File("images/mushr2.gif"));
            sea = ImageIO.read(new File("images/tiles/sea/sea.jpg"));
            seal = ImageIO.read(new File("images/tiles/sea/sealeft.jpg"));
            seat = ImageIO.read(new File("images/tiles/sea/seatop.jpg"));
            sear = ImageIO.read(new File("images/tiles/sea/searight.jpg"));
            seab = ImageIO.read(new File("images/tiles/sea/seabottom.jpg"));
            sealt = ImageIO.read(new File("images/tiles/sea/sealefttop.jpg"));
            seart = ImageIO.read(new File("images/tiles/sea/searighttop.jpg"));
            searb = ImageIO.read(new File("images/tiles/sea/searightbottom.jpg"));
            sealb = ImageIO.read(new File("images/tiles/sea/sealeftbottom.jpg"));
            seale = ImageIO.read(new File("images/tiles/sea/seale.jpg"));
            seare = ImageIO.read(new File("images/tiles/sea/seare.jpg"));
            seate = ImageIO.read(new File("images/tiles/sea/seate.jpg"));
            seabe = ImageIO.read(new File("images/tiles/sea/seabe.jpg"));
            seatb = ImageIO.read(new File("images/tiles/sea/seatopbottom.jpg"));
            sealr = ImageIO.read(new File("images/tiles/sea/sealeftright.jpg"));
            seaa = ImageIO.read(new File("images/tiles/sea/seaall.jpg"));
            // The order follows a four-bit index built from the edge letters in the field names: l
            // adds 8, t adds 4, r adds 2 and b adds 1. For example, seab is 1, seatb is 4 + 1 = 5
            // and sealb is 8 + 1 = 9. The end tiles take the indices with three bits set: seare 7,
            // seabe 11, seale 13 and seate 14. Plain sea is 0 and seaa is 15. The river, snow,
            // lava and sand arrays list their tiles in the same order.
            seaTiles = new BufferedImage[]{sea, seab, sear, searb, seat, seatb, seart, seare, seal, sealb, sealr, seabe,
                sealt, seale, seate, seaa};
            // The centre river tile is read from rivercenter.jpg and takes index 0 in riverTiles,
            // as sea does in seaTiles.
            river = ImageIO.read(new File("images/tiles/river/rivercenter.jpg"));
            riverlr = ImageIO.read(new File("images/tiles/river/riverleftright.jpg"));
            rivertb = ImageIO.read(new File("images/tiles/river/rivertopbottom.jpg"));
            riverlt = ImageIO.read(new File("images/tiles/river/riverlefttop.jpg"));
            riverrt = ImageIO.read(new File("images/tiles/river/riverrighttop.jpg"));
            riverlb = ImageIO.read(new File("images/tiles/river/riverleftbottom.jpg"));
            riverrb = ImageIO.read(new File("images/tiles/river/riverrightbottom.jpg"));
            riverle = ImageIO.read(new File("images/tiles/river/riverleftend.jpg"));
            riverte = ImageIO.read(new File("images/tiles/river/rivertopend.jpg"));
            riverre = ImageIO.read(new File("images/tiles/river/riverrightend.jpg"));
            riverbe = ImageIO.read(new File("images/tiles/river/riverbottomend.jpg"));
            riverl = ImageIO.read(new File("images/tiles/river/riverleft.jpg"));
            rivert = ImageIO.read(new File("images/tiles/river/rivertop.jpg"));
            riverr = ImageIO.read(new File("images/tiles/river/riverright.jpg"));
            riverb = ImageIO.read(new File("images/tiles/river/riverbottom.jpg"));
            rivera = ImageIO.read(new File("images/tiles/river/riverall.jpg"));
            riverTiles = new BufferedImage[]{river, riverb, riverr, riverrb, rivert, rivertb, riverrt, riverre, riverl,
                riverlb, riverlr, riverbe, riverlt, riverle, riverte, rivera};
            snow = ImageIO.read(new File("images/tiles/snow/snow.jpg"));
            snowl = ImageIO.read(new File("images/tiles/snow/snowleft.jpg"));
            snowt = ImageIO.read(new File("images/tiles/snow/snowtop.jpg"));
            snowr = ImageIO.read(new File("images/tiles/snow/snowright.jpg"));
            snowb = ImageIO.read(new File("images/tiles/snow/snowbottom.jpg"));
            snowlt = ImageIO.read(new File("images/tiles/snow/snowlefttop.jpg"));
            // snowrt is read from snowtopright.jpg, so the letter order of the file name differs
            // from the field's. The array places the tile by the field's letters, at index 4 + 2 =
            // 6; lavart, read from lavatopright.jpg, is placed the same way.
            snowrt = ImageIO.read(new File("images/tiles/snow/snowtopright.jpg"));
            snowrb = ImageIO.read(new File("images/tiles/snow/snowrightbottom.jpg"));
            snowlb = ImageIO.read(new File("images/tiles/snow/snowleftbottom.jpg"));
            snowle = ImageIO.read(new File("images/tiles/snow/snowleftend.jpg"));
            snowte = ImageIO.read(new File("images/tiles/snow/snowtopend.jpg"));
            snowre = ImageIO.read(new File("images/tiles/snow/snowrightend.jpg"));
            snowbe = ImageIO.read(new File("images/tiles/snow/snowbottomend.jpg"));
            snowtb = ImageIO.read(new File("images/tiles/snow/snowtopbottom.jpg"));
            snowlr = ImageIO.read(new File("images/tiles/snow/snowleftright.jpg"));
            snowa = ImageIO.read(new File("images/tiles/snow/snowall.jpg"));
            snowTiles = new BufferedImage[]{snow, snowb, snowr, snowrb, snowt, snowtb, snowrt, snowre, snowl, snowlb,
                snowlr, snowbe, snowlt, snowle, snowte, snowa};
            lava = ImageIO.read(new File("images/tiles/lava/lavacenter.jpg"));
            laval = ImageIO.read(new File("images/tiles/lava/lavaleft.jpg"));
            lavat = ImageIO.read(new File("images/tiles/lava/lavatop.jpg"));
            lavar = ImageIO.read(new File("images/tiles/lava/lavaright.jpg"));
            lavab = ImageIO.read(new File("images/tiles/lava/lavabottom.jpg"));
            lavalt = ImageIO.read(new File("images/tiles/lava/lavalefttop.jpg"));
            lavart = ImageIO.read(new File("images/tiles/lava/lavatopright.jpg"));
            lavarb = ImageIO.read(new File("images/tiles/lava/lavarightbottom.jpg"));
            lavalb = ImageIO.read(new File("images/tiles/lava/lavaleftbottom.jpg"));
            lavale = ImageIO.read(new File("images/tiles/lava/lavaleftend.jpg"));
            lavate = ImageIO.read(new File("images/tiles/lava/lavatopend.jpg"));
            lavare = ImageIO.read(new File("images/tiles/lava/lavarightend.jpg"));
            lavabe = ImageIO.read(new File("images/tiles/lava/lavabottomend.jpg"));
            lavatb = ImageIO.read(new File("images/tiles/lava/lavatopbottom.jpg"));
            lavalr = ImageIO.read(new File("images/tiles/lava/lavaleftright.jpg"));
            lavaa = ImageIO.read(new File("images/tiles/lava/lavaall.jpg"));
            lavaTiles = new BufferedImage[]{lava, lavab, lavar, lavarb, lavat, lavatb, lavart, lavare, laval, lavalb,
                lavalr, lavabe, lavalt, lavale, lavate, lavaa};
            sand = ImageIO.read(new File("images/tiles/sand/sand.jpg"));
            sandl = ImageIO.read(new File("images/tiles/sand/sandleft.jpg"));
            sandt = ImageIO.read(new File("images/tiles/sand/sandtop.jpg"));
            sandr = ImageIO.read(new File("images/tiles/sand/sandright.jpg"));
            sandb = ImageIO.read(new File("images/tiles/sand/sandbottom.jpg"));
            sandlt = ImageIO.read(new File("images/tiles/sand/sandlefttop.jpg"));
            sandrt = ImageIO.read(new File("images/tiles/sand/sandrighttop.jpg"));
            sandrb = ImageIO.read(new File("images/tiles/sand/sandrightbottom.jpg"));
            sandlb = ImageIO.read(new File("images/tiles/sand/sandleftbottom.jpg"));
            sandle = ImageIO.read(new File("images/tiles/sand/sandleftend.jpg"));
            sandte = ImageIO.read(new File("images/tiles/sand/sandtopend.jpg"));
            sandre = ImageIO.read(new File("images/tiles/sand/sandrightend.jpg"));
            sandbe = ImageIO.read(new File("images/tiles/sand/sandbottomend.jpg"));
            sandtb = ImageIO.read(new File("images/tiles/sand/sandtopbottom.jpg"));
            sandlr = ImageIO.read(new File("images/tiles/sand/sandleftright.jpg"));
            sanda = ImageIO.read(new File("images/tiles/sand/sandall.jpg"));
            sandTiles = new BufferedImage[]{sand, sandb, sandr, sandrb, sandt, sandtb, sandrt, sandre, sandl, sandlb,
                sandlr, sandbe, sandlt, sandle, sandte, sanda};
            // mountain replaces its 90 by 940 placeholder with the file's own size once this read
            // succeeds.
            mountain = ImageIO.read(new File("images/mountain.gif"));
            icongold = ImageIO.read(new File("images/icongold.gif"));
            iconwood = ImageIO.read(new File("images/iconwood.gif"));
            iconore = ImageIO.read(new File("images/iconore.gif"));
            iconstone = ImageIO.read(new File("images/iconstone.gif"));
            iconfood = ImageIO.read(new File("images/iconfood.gif"));
            // This replaces the five null slots set earlier; from here on icons holds the loaded
            // icon images in the order gold, wood, ore, stone, food.
            icons = new BufferedImage[]{icongold, iconwood, iconore, iconstone, iconfood};
            rune = ImageIO.read(new File("images/rune.gif"));
            market = ImageIO.read(new File("images/market.gif"));
            port = ImageIO.read(new File("images/port.gif"));
            mill = ImageIO.read(new File("images/mill.gif"));
            sawmill = ImageIO.read(new File("images/sawmill.gif"));
            orerep = ImageIO.read(new File("images/orerep.gif"));
            stonerep = ImageIO.read(new File("images/stonerep.gif"));
            tower = ImageIO.read(new File("images/tower.gif"));
            barracks = ImageIO.read(new File("images/barracks.gif"));
            building33 = ImageIO.read(new File("images/building33.gif"));
            building32 = ImageIO.read(new File("images/building32.gif"));
            building22 = ImageIO.read(new File("images/building22.gif"));
            shield = ImageIO.read(new File("images/button_shield.gif"));
            hammer = ImageIO.read(new File("images/button_hammer.gif"));
            wood = ImageIO.read(new File("images/wood.jpg"));
            ore = ImageIO.read(new File("images/ore.jpg"));
            stone = ImageIO.read(new File("images/stone.jpg"));
            food = ImageIO.read(new File("images/food.jpg"));
            // unitOre and unitStone are both read from miner.jpg.
            unitBuild = ImageIO.read(new File("images/builder.jpg"));
            unitWood = ImageIO.read(new File("images/lumberjack.jpg"));
            unitOre = ImageIO.read(new File("images/miner.jpg"));
            unitStone = ImageIO.read(new File("images/miner.jpg"));
            unitFood = ImageIO.read(new File("images/foodman.jpg"));
            knight = ImageIO.read(new File("images/knight.jpg"));
            axedwarf = ImageIO.read(new File("images/axedwarf.jpg"));
            archer = ImageIO.read(new File("images/archer.jpg"));
            ship = ImageIO.read(new File("images/ship.jpg"));
            // The order matches unitsStr, so units and the first index of images agree on which
            // position belongs to which unit.
            units = new BufferedImage[]{unitBuild, unitWood, unitOre, unitStone, unitFood, knight, axedwarf, archer, ship};
            sun = ImageIO.read(new File("images/sun.jpg"));
            moon = ImageIO.read(new File("images/moon.jpg"));
            load = ImageIO.read(new File("images/load.gif"));
            arrow = ImageIO.read(new File("images/arrow.gif"));
            // rune is the last entry here, although it was read before the other buildings.
            buildings = new BufferedImage[]{market, port, mill, sawmill, orerep, stonerep, tower, barracks, rune};
            //Bilder nach Einheit, Aktion und Richtung (erste zwei Zeichen des Dateinamens) zuordnen
            int u = 0;
            // u is the unit index into images and grows once per entry of unitsStr, so it equals
            // that entry's position: workman/build is 0 and ship is 8. Entries containing a slash
            // give nested paths such as images/workman/build/walk/.
            for (String unit : unitsStr) {
                // m is the action index into images, counting the entries of folders for the
                // current unit.
                int m = 0;
                // m restarts for every unit; n and direcStr restart for every folder.
                int n = 0;
                for (String s : folders) {
                    // A folder that does not exist is skipped, and all 8 by 14 slots of that unit
                    // and action stay null.
                    if (new File("images/" + unit + "/" + s + "/").exists()) {
                        // listFiles guarantees no order; sorted by name, the frames of one
                        // direction follow each other in the order of their names.
                        File[] frames = new File("images/" + unit + "/" + s + "/").listFiles();
                        // File.compareTo compares path names: case-sensitively on Unix-like
                        // systems and ignoring case on Windows. All files here share one folder,
                        // so their names decide the order. For example, 00a.gif, 00b.gif and
                        // 01a.gif come out as two frames of direction 0 followed by one frame of
                        // direction 1.
                        Arrays.sort(frames);
                        // Clearing the prefix makes the first frame file of each folder start at
                        // slot 0. Without it, suppose walk ends with three 07 frames and run
                        // begins with a 07 frame. The prefix would still match, n would still be
                        // 3, and the first run frame would land in slot 3.
                        direcStr = null;
                        for (File s1 : frames) {
                            // The first two characters of each file name pick the direction slot
                            // 0 to 7; other files (such as hidden system files) are skipped.
                            if (!s1.isDirectory() && s1.getName().matches("0[0-7].*")) {
                                buffer = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
                                // An IOException here ends not only this folder but every later
                                // unit and action, because the catch sits outside all the loops.
                                buffer = ImageIO.read(s1);
                                // While the prefix repeats, n counts up; a new prefix starts again
                                // at 0. An n of 14 or more throws ArrayIndexOutOfBoundsException.
                                // If ImageIO finds no reader for a file, it returns null and null
                                // is stored.
                                if (direcStr == null || !direcStr.equals(s1.getName().substring(0, 2))) {
                                    n = 0;
                                    direcStr = s1.getName().substring(0, 2);
                                }
                                // Worked example: unit knight is index 5 and folder attack is
                                // index 3. If the sorted folder holds 02a.gif then 02b.gif, the
                                // second file is stored at images[5][3][2][1].
                                images[u][m][Integer.parseInt(s1.getName().substring(0, 2))][n] = buffer;
                                // n counts the frames already stored under the current prefix, so
                                // it is the slot for the next file that has the same prefix.
                                n++;
                            }
                        }
                    }
                    m++;
                }
                u++;
            }
        } catch (IOException e) {
            // The catch prints a German message ("Error: image could not be loaded") and the stack
            // trace, then lets the constructor return normally. Callers therefore get a partly
            // loaded object and no exception. Only IOException is caught, so an
            // ArrayIndexOutOfBoundsException from the frame loop still leaves the constructor.
            System.out.println("Fehler: Bild konnte nicht geladen werden.");
            e.printStackTrace();
        }
    }
}
