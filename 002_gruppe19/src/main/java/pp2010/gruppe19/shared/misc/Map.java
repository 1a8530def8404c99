/*
 * Builds a square map for a given player count in one pass, run from the constructor. Ground and
 * resource codes are built up step by step in working int grids, then copied into the Field grid
 * under a random rotation or mirroring. The land shape comes first (the whole map as land, large
 * islands or small islands), and that step also places the towns and runes. Later steps add
 * mountains, rivers with bridges, ice, lava, resources, dirty grass, workers and sand, and most of
 * them keep a distance from the towns and runes already placed. The working grids, the Field
 * blocked flags and the point lists are shared by all steps, so the call order in startMethode
 * matters.
 */
package pp2010.gruppe19.shared.misc;

import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * Class for the Generation of the Map
 * 
 */
public class Map implements Serializable {

	/**
	 * Output grid, indexed [x][y]. calcSize gives every cell a placeholder Field, generation only
	 * sets blocked flags on it, and rotation() finally writes floor, resources and object from the
	 * working grids.
	 */
	private Field[][] fields;
	private int numberOfPlayers;
	/**
	 * Working grids for ground codes, resource codes and objects, allocated in calcSize with the
	 * same side as fields; almost every step reads and writes mg.ground rather than the Field
	 * grid.
	 */
	private Mapgeneration mg = new Mapgeneration();
	/**
	 * Cells that lava keeps away from. isWater adds every cell still at ground code 1 after the
	 * land shape is made, and setMountain and setIce append the cells they convert; distanceGround
	 * scans this list from the start each time.
	 */
	private Vector<Point> iceWaterMountain;
	/**
	 * One rune and one town per player are needed, because distanceStartObjct reads the first
	 * numberOfPlayers entries of both lists.
	 */
	private Vector<Point> runesPoint;
	private Vector<Point> startpoints;
	/**
	 * One worker cell per town, added in the order of startpoints; rotation() moves these points
	 * in place with the grid.
	 */
	private Vector<Point> workers;
	/**
	 * Selects the land shape in landTyp: 0 whole-map land, 1 large islands, 3 a random choice, any
	 * other value small islands.
	 */
	private int typ;
	/**
	 * Random factor from calceRandomFactor, stored by setIce and lying in 0..1; setLava and
	 * startMethode use its fourth root to scale how many lava areas are tried and how long each
	 * one searches.
	 */
	private double maptyp;

	/**
	 * Constructor for the map.
	 * @param numberOfPlayers
	 * @param typ
	 */
	public Map(int numberOfPlayers, int typ) {

		this.numberOfPlayers = numberOfPlayers;
		this.typ = typ;
		this.iceWaterMountain = new Vector<Point>();
		this.startpoints = new Vector<Point>();
		this.runesPoint = new Vector<Point>();
		this.workers = new Vector<Point>();
		// Runs every generation step; the four point lists must already exist because the steps
		// append to them.
		startMethode();

	}

	/**
	 * calculates the Random factor which influences the size of ice, grass, mountain  i.e. 
	 * (High factor = much ground)
	 *
	 * @return factor
	 */
	private double calceRandomFactor() {
		// A roll z in 0..99 picks one of five bands and a second draw picks a value inside it:
		// z<40 (40%) gives 0.9..1.0, 40..64 (25%) 0.7..0.9, 65..74 (10%) 0.4..0.7, 75..89 (15%)
		// 0.1..0.4, otherwise (10%) 0.0..0.1. Example: z=70 and an inner draw of 150 give
		// 0.7-0.15=0.55. The result can be exactly 0.
		Random rand = new Random();
		int z = rand.nextInt(100);
		if (z < 40) {
			return 1 - rand.nextInt(101) / 1000.0;
		}
		if (z < 65) {
			return 0.9 - rand.nextInt(201) / 1000.0;
		}
		if (z < 75) {
			return 0.7 - rand.nextInt(301) / 1000.0;
		}
		if (z < 90) {
			return 0.4 - rand.nextInt(301) / 1000.0;
		}
		return 0.1 - rand.nextInt(101) / 1000.0;
	}

	/**
	 * calculates the size of the Map depending on the number of players and the set rates
	 */
	private void calcSize() {
		ParameterForMap p = new ParameterForMap();
		int i = 0;
		// With fewer than 13 players the side is factorForArraySize per player plus one; 13 or
		// more are sized as if there were 14. Example: with factor F, 3 players give 3F+1 cells
		// per side, 12 give 12F+1 and 20 give 14F+1. One player gets a fixed side of 100.
		if (numberOfPlayers < 13) {
			i = p.factorForArraySize * numberOfPlayers + 1;
			if (numberOfPlayers == 1) {
				i = 100;
			}
		} else {
			i = p.factorForArraySize * 14 + 1;
		}
		fields = new Field[i][i];
		// The working grids share side i, and later steps use mg.ground.length for both axes, so
		// the map must stay square.
		mg.ground = new int[i][i];
		mg.resource = new int[i][i];
		mg.objct = new GameObject[i][i];

		for (int j = 0; j < i; j++) {
			for (int c = 0; c < i; c++) {
				// Every cell gets a Field before any step runs, because rivers, resources,
				// mountains and workers call isBlocked and setBlocked on cells during generation.
				fields[j][c] = new Field(-1, null, null);
			}
		}
	}

	/**
	 * Create the soil of the Map with different sub-types
	 */
	private void createGroundBigIslands() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// The roll z in 0..99 picks the layout: 33..66 one centre island, 0..32 two islands joined
		// by setChord, 67..99 one creatIsland2 blob.
		int z = rand.nextInt(100);

		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground[0].length; j++) {
				// Everything starts as ground code 1, and the island steps then paint code 4.
				mg.ground[i][j] = 1;
			}
		}

		// With fewer than 4 players the two-island layout never happens: z 0..16 becomes 50..66
		// (one island) and z 17..32 becomes 67..82 (blob).
		if (z < 33 && numberOfPlayers < 4) {
			z = z + 50;
		}
		if (33 <= z && z <= 66) { // creating one island if the random number is
			// in the middle third
			int x1 = mg.ground.length / 2;
			int y1 = mg.ground.length / 2;
			// Square outline with a side of 0.9 of the map, outward jitter of up to
			// island1BoardFactor of the side and inward jitter of up to 3 cells; towns and runes
			// are then put on circles around the same centre.
			creatIsland(x1, y1, (int) (mg.ground.length * 0.9),
					(int) (mg.ground.length * p.island1BoardFactor), 4); // centerIsland
			setStartingPointsContinent(
					(int) (p.factorBasisRadiusIsland1 * mg.ground.length),
					numberOfPlayers, x1, y1);
			setRunes(
					(int) (p.pForRunesRadiusIsland1 * mg.ground.length),
					numberOfPlayers, x1, y1, 0);
		}
		if (z < 33) { // creating two Island if the randomnumber is in the range
			// between 0 and one third
			int nplayer1 = numberOfPlayers / 2;
			int nplayer2 = numberOfPlayers / 2;
			int k = 0;
			if (numberOfPlayers % 2 != 0) {
				int z1 = rand.nextInt(2);
				if (z1 == 0) {
					nplayer1++;
					k = (int) (mg.ground.length * p.sizeExtra);
				} else {
					nplayer2++;
					k = -(int) (mg.ground.length * p.sizeExtra);
				}
			}
			int x1 = ((int) (mg.ground.length * p.factorForIsland2x1));
			int y1 = ((int) (mg.ground.length * p.factorForIsland2y1));
			creatIsland(
					x1,
					y1,
					(int) (mg.ground.length * p.pForRunesRadiusIsland2 + k),
					(int) p.island2BoardeFactor, 4); // Continent 1
			setStartingPointsContinent(
					(int) (p.pForBaseRadiusIsland2 * mg.ground.length + k),
					nplayer1, x1 + k / 2, y1);
			setRunes(
					(int) (p.pForRunesRadiusIsland2 * mg.ground.length + k),
					nplayer1, x1 + k / 2, y1, 0);

			int x2 = ((int) (mg.ground.length * p.factorForIsland2x2));
			int y2 = ((int) (mg.ground.length * p.factorForIsland2y2));
			creatIsland(
					x2,
					y2,
					(int) (mg.ground.length * p.pForRunesRadiusIsland2 - k),
					(int) p.island2BoardeFactor, 4); // Continent 2
			setStartingPointsContinent(
					(int) (p.pForBaseRadiusIsland2 * mg.ground.length - k),
					nplayer2, x2 - k / 2, y2);
			setRunes(
					(int) (p.pForRunesRadiusIsland2 * mg.ground.length - k),
					nplayer2, x2 - k / 2, y2, 0);
			// Paints code 4 in two circular caps along two opposite map edges.
			setChord(); // center
		}
		if (z >= 67) {
			int x1 = mg.ground.length / 2;
			int y1 = mg.ground.length / 2;
			// Blob of radius 0.4 of the side. Towns go on a circle derived from 0.7 of the side
			// and runes on one from 0.45, both around the map centre.
			creatIsland2(x1, y1, (int) (mg.ground.length * 0.4));
			setStartingPointsContinent((int) (0.7 * mg.ground.length),
					numberOfPlayers, x1, y1);
			setRunes((int) (0.45 * mg.ground.length), numberOfPlayers, x1, y1, 0);
		}
	}

	/**
	 * Create a simple one field continent on the playboard
	 */
	private void createGroundContinent() {
		// The whole map becomes code 4, so isWater finds no code 1 cell; towns and runes use the
		// full side as their circle length.
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground[0].length; j++) {
				mg.ground[i][j] = 4;
			}
		}
		int x1 = mg.ground.length / 2;
		int y1 = mg.ground.length / 2;
		setStartingPointsContinent(mg.ground.length, numberOfPlayers, x1, y1);
		setRunes(mg.ground.length, numberOfPlayers, x1, y1, 0);
	}

	/**
	 * calculates a map with some small islands and a center field matching
	 * all players
	 */
	private void createGroundSmalIslands() {

		// Fills the map with code 1 before setSmallIslands paints the islands and places towns and
		// runes.
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground[0].length; j++) {
				mg.ground[i][j] = 1;
			}
		}
		setSmallIslands();

	}

	/**
	 * Paints code 4 inside a jittered square outline of side length centred at (x, y). Two
	 * outlines are walked side by side in steps of lengthOfIsland1Part: the outer one pushed out
	 * by up to distOut-1 per vertex, the inner one pulled in by up to distIn-1. A cell inside
	 * either outline is painted, so the island is their union. distOut and distIn must be at least
	 * 1, because Random.nextInt rejects a bound of 0.
	 */
	private void creatIsland(int x, int y, int length, int distOut, int distIn) {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// Vertices per side. Example: length 40 and a step of 5 give part 8, so the first side
		// gets 9 vertices and each other side 8.
		int part = length / p.lengthOfIsland1Part;
		Polygon polygon = new Polygon();
		Polygon polygon1 = new Polygon();
		// upper border of island
		for (int i = 0; i <= part; i++) {
			int z1 = rand.nextInt(distOut);
			int z2 = rand.nextInt(distOut);
			// Negated so the inner outline moves toward the centre: x - length/2 - z3 is x -
			// length/2 plus up to distIn-1.
			int z3 = -rand.nextInt(distIn);
			int z4 = -rand.nextInt(distIn);
			polygon.addPoint(x - length / 2 - z1 + i * p.lengthOfIsland1Part, y
					+ length / 2 + z2);
			polygon1.addPoint(x - length / 2 - z3 + i * p.lengthOfIsland1Part, y
					+ length / 2 + z4);
		}
		// right border of island
		for (int i = 0; i < part; i++) {
			int z1 = rand.nextInt(distOut);
			int z2 = rand.nextInt(distOut);
			int z3 = -rand.nextInt(distIn);
			int z4 = -rand.nextInt(distIn);
			polygon.addPoint(x + length / 2 + z1, y + length / 2 - z2 - i
					* p.lengthOfIsland1Part);
			polygon1.addPoint(x + length / 2 + z3, y + length / 2 - z4 - i
					* p.lengthOfIsland1Part);
		}
		// lower border of island
		for (int i = 0; i < part; i++) {
			int z1 = rand.nextInt(distOut);
			int z2 = rand.nextInt(distOut);
			int z3 = -rand.nextInt(distIn);
			int z4 = -rand.nextInt(distIn);
			polygon.addPoint(x + length / 2 - i * p.lengthOfIsland1Part - z1, y
					- length / 2 - z2);
			polygon1.addPoint(x + length / 2 - i * p.lengthOfIsland1Part - z3, y
					- length / 2 - z4);
		}
		// left border of island
		for (int i = 0; i < part; i++) {
			int z1 = rand.nextInt(distOut);
			int z2 = rand.nextInt(distOut);
			int z3 = -rand.nextInt(distIn);
			int z4 = -rand.nextInt(distIn);
			polygon.addPoint(x - length / 2 - z1,
					y - length / 2 - z2 + i * p.lengthOfIsland1Part);
			polygon1.addPoint(x - length / 2 - z3,
					y - length / 2 - z4 + i * p.lengthOfIsland1Part);
		}
		// setting GroundType
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground.length; j++) {
				// Polygon.contains takes (x, y) and the grid is indexed [x][y]. Only grid cells
				// are tested, so vertices that fall beyond the edge need no clamping.
				if (polygon1.contains(i, j)) {
					mg.ground[i][j] = 4;
				}

				if (polygon.contains(i, j) && (!(polygon1.contains(i, j)))) {
					mg.ground[i][j] = 4;
				}
			}
		}
	}

	/**
	 * Paints code 4 inside a wobbly disc of radius length. The shape is computed around the map
	 * centre (x1, y1), and each painted cell is then shifted so that this centre lands on (x, y);
	 * cells shifted off the grid are dropped.
	 */
	private void creatIsland2(int x, int y, int length) {
		Random rand = new Random();
		int x1 = mg.ground.length / 2;
		int y1 = mg.ground.length / 2;
		// Wobble amplitudes z1..z4 grow with the player count and with length relative to 0.9 of
		// the side; the product with the player count is divided by 8 in integer arithmetic before
		// length enters. Example: draw 20, 4 players, length 40, side 100: 80/8=10, 10*40/90=4.44,
		// plus 1, and the cast gives 5.
		int z1 = (int) ((rand.nextInt(20) + 10) * numberOfPlayers
				/ 8
				* length / (mg.ground.length * 0.9)+1);
		int z2 = (int) ((rand.nextInt(20) + 10) * numberOfPlayers
				/ 8
				* length / (mg.ground.length * 0.9)+1);
		int z3 = (int) ((rand.nextInt(20) + 10) * numberOfPlayers
				/ 8
				* length / (mg.ground.length * 0.9)+1);
		int z4 = (int) ((rand.nextInt(20) + 10) * numberOfPlayers
				/ 8
				* length / (mg.ground.length * 0.9)+1);
		// Wobble periods z5..z8 take a draw of 10..19 scaled by the same length ratio, plus 1
		// before the cast, so each is at least 1 and the cosine arguments never divide by zero.
		int z5 = (int) ((rand.nextInt(10) + 10) * length / (mg.ground.length * 0.9)+1);
		int z6 = (int) ((rand.nextInt(10) + 10) * length / (mg.ground.length * 0.9)+1);
		int z7 = (int) ((rand.nextInt(10) + 10) * length / (mg.ground.length * 0.9)+1);
		int z8 = (int) ((rand.nextInt(10) + 10) * length / (mg.ground.length * 0.9)+1);
		for (double i = 0; i < mg.ground.length; i++) {
			for (double j = 0; j < mg.ground.length; j++) {
				// A cell is inside when its second-axis offset lies between a lower and an upper
				// circular arc, each bent by cosine terms along both axes. Where |i - x1| is
				// greater than length the square root is NaN, every comparison is false, and that
				// column stays unpainted.
				if (((j - y1) - Math.cos(Math.PI * (j - y1) / z5) * z1 <= Math
						.sqrt(Math.pow(length, 2) - Math.pow(i - x1, 2))
						- Math.cos(Math.PI * (i - x1) / z6) * z2)
						&& ((j - y1) + Math.cos(Math.PI * (j - y1) / z7) * z3 >= -Math
								.sqrt(Math.pow(length, 2) - Math.pow(i - x1, 2))
								+ Math.cos(Math.PI * (i - x1) / z8) * z4)) {
					if ((0 <= (i - x1) + x)
							&& ((i - x1) + x < mg.ground.length)
							&& (0 <= (j - y1) + y)
							&& ((j - y1) + y < mg.ground.length)) { // inside the
						// boundaries
						mg.ground[(int) (i - x1) + x][(int) (j - y1) + y] = 4;
					}

				}
			}
		}
	}

	// test whether there exist in the environment of a position ice,mountain or
	// water
	private boolean distanceGround(int z0, int z1, int i) {
		// True when no recorded point lies strictly within radius i of (z0, z1); the scan stops at
		// the first hit. Example: a point at distance 3 fails for i=4 but passes for i=3, since 9
		// < 9 is false.
		boolean stop = false;
		for (int j = 0; j < iceWaterMountain.size() && !stop; j++) {
			if ((Math.pow((z0 - iceWaterMountain.get(j).x), 2) + Math.pow(
					(z1 - iceWaterMountain.get(j).y), 2)) < Math.pow(i, 2)) {
				stop = true;
			}
		}
		return (!stop);
	}

	/***
	 * test whether one position has enough distance to the start objects
	 * rune and towns
	 *  
	 * Input x2,y2,dist
	 * return true if the distance to all towns is > dist and to all runes is > dist / 2
	 */
	private boolean distanceStartObjct(int x2, int y2, double dist) {
		// Both lists must hold at least numberOfPlayers entries, because get(i) is called for
		// every index below that count; any further entries are not checked. Example: dist 10
		// needs every town more than 10 cells away and every rune more than 5.
		boolean stop = false;
		for (int i = 0; i < numberOfPlayers && (!stop); i++) {
			int x1 = startpoints.get(i).x;
			int y1 = startpoints.get(i).y;
			if (!keepDistance(x1, y1, x2, y2, dist)) {
				stop = true;
			}
		}
		for (int i = 0; i < numberOfPlayers && (!stop); i++) {
			int x1 = runesPoint.get(i).x;
			int y1 = runesPoint.get(i).y;
			if (!keepDistance(x1, y1, x2, y2, dist / 2.0)) {
				stop = true;
			}
		}
		return (!stop);
	}

	// test if one position has distance to ice
	private boolean distToIce(int i, int c) {
		// Checks the cell itself and the cells 1, 2, 5 and 7 steps away along both axes (17 cells
		// in all) for ice code 6 from setIce; offsets off the grid count as clear. Cells 3, 4 or 6
		// steps away and diagonal cells are not examined.
		if (((mg.ground[i][c] != 6)
				&& ((i + 7 >= mg.ground.length) || (mg.ground[i + 7][c] != 6))
				&& ((i - 7 < 0) || (mg.ground[i - 7][c] != 6))
				&& ((c - 7 < 0) || (mg.ground[i][c - 7] != 6)) && ((c + 7 >= mg.ground.length) || (mg.ground[i][c + 7] != 6))
				&& ((i + 5 >= mg.ground.length) || (mg.ground[i + 5][c] != 6))
				&& ((i - 5 < 0) || (mg.ground[i - 5][c] != 6))
				&& ((c - 5 < 0) || (mg.ground[i][c - 5] != 6))
				&& ((c + 5 >= mg.ground.length) || (mg.ground[i][c + 5] != 6))
				&& ((i + 2 >= mg.ground.length) || (mg.ground[i + 2][c] != 6))
				&& ((i - 2 < 0) || (mg.ground[i - 2][c] != 6))
				&& ((c - 2 < 0) || (mg.ground[i][c - 2] != 6))
				&& ((c + 2 >= mg.ground.length) || (mg.ground[i][c + 2] != 6))
				&& ((i + 1 >= mg.ground.length) || (mg.ground[i + 1][c] != 6))
				&& ((i - 1 < 0) || (mg.ground[i - 1][c] != 6))
				&& ((c - 1 < 0) || (mg.ground[i][c - 1] != 6)) && ((c + 1 >= mg.ground.length) || (mg.ground[i][c + 1] != 6)))) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 
	 * @return Array of Field
	 */

	public Field[][] getFields() {
		// Returns the live grid, not a copy; floor, resources and objects are in it only after
		// rotation(), the constructor's last step.
		return fields;
	}

	/**
	 * 
	 * @return int Player Count
	 */
	public int getPlayerCount() {
		return numberOfPlayers;
	}

	/**
	 * 
	 * @return Vector of Point which contains the rune positions
	 */
	public Vector<Point> getRunesPoint() {
		// Live list with one rune per player, moved by rotation() together with the grid.
		return runesPoint;
	}

	/**
	 * 
	 * @return Vector of Point which contains the start town positions
	 */
	public Vector<Point> getStartingPoints() {
		// Live list of town positions, one per player in placement order; setResource and
		// setWorker walk it by index.
		return startpoints;
	}

	/**
	 * Returns the Worker
	 *
	 * @return Vector of Point which contains the start worker positions
	 */
	public Vector<Point> getWorker() {
		// Live list; entry i is the worker for town i.
		return workers;
	}

	// stores all water points in the vector of ice, mountain and water
	private void isWater() {
		// Runs right after the land shape, so it records every cell still at code 1 before
		// mountains and ice add their own cells; on a whole-map-land layout it records nothing.
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground.length; j++) {
				if (mg.ground[i][j] == 1) {
					this.iceWaterMountain.add(new Point(i, j));
				}
			}
		}
	}

	private boolean keepDistance(int x1, int y1, int x2, int y2, double radius) {
		// Compares squared distances, so no square root is taken, and only a strictly greater
		// distance passes. Example: (0,0) to (3,4) with radius 5 gives 25 > 25, which is false.
		if ((Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)) > Math.pow(
				radius, 2)) {

			return true;

		} else {
			return false;
		}
	}

	/**
	 * Setting the land
	 * depending on the given game type or the randomly when it is 3
	 */
	private void landTyp() {
		ParameterForMap p = new ParameterForMap();
		// Type 3 rolls 0..99: above percentForMap1 gives whole-map land, else above percentForMap2
		// large islands, else small islands. Types 0 and 1 are fixed, and every other value, 2
		// included, gives small islands.
		if (typ == 3) {
			Random rand = new Random();
			int z = rand.nextInt(100);
			if (z > p.percentForMap1) {
				createGroundContinent();
			} else if (z > p.percentForMap2) {
				createGroundBigIslands();
			} else {
				createGroundSmalIslands();
			}
		} else if (typ == 0) {
			createGroundContinent();
		} else if (typ == 1) {
			createGroundBigIslands();
		} else {
			createGroundSmalIslands();
		}

	}

	/**
	 * Set a random river
	 * @param z1 x position of the start position of the river
	 * @param z2 y position of the start position of the river
	 */
	private void riverTyp1(int z1, int z2) {
		LinkedList<Point> river1 = new LinkedList<Point>();
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// z3 picks the direction along the main axis, z4 the side of the wave, z5 whether the main
		// axis is the first or second index, and z6 in [0,1) a steady sideways drift per cell of
		// length.
		int z3 = rand.nextInt(2);
		int z4 = rand.nextInt(2);
		int z5 = rand.nextInt(2);
		double z6 = rand.nextDouble();
		int x, y;
		int x1;
		if (z5 == 0) {
			// x counts in hundredths: the main coordinate moves one cell every 100 steps, so each
			// cell is sampled up to 100 times. The sideways offset is 5*sin(x/200)/sqrt(x/100)
			// plus the drift. Example: x=100 gives a main offset of 1 and a sideways offset of
			// 5*sin(0.5)/1 ≈ 2.40 plus z6.
			for (x = 1; x <= 100 * p.riverLength1; x++) {
				if (z3 == 0) {
					if (z4 == 0) {
						y = z2 + (x / 100);
						x1 = (int) (5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
					} else {
						y = z2 + (x / 100);
						x1 = (int) -(5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
					}
				} else {
					if (z4 == 0) {
						y = z2 - (x / 100);
						x1 = (int) (5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
					} else {
						y = z2 - (x / 100);
						x1 = (int) -(5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
					}
				}
				// A sample is kept only if it lies on the grid, away from towns and runes, off
				// code 1 and on an unblocked cell. Blocking it means later samples of the same
				// cell are skipped, so the river list holds no duplicates. Rivers also skip the
				// mountain cells blocked earlier, and the later resource steps skip river cells.
				if ((y >= 0) && (y < mg.ground.length) && (x1 >= 0)
						&& (x1 < mg.ground.length)
						&& distanceStartObjct(x1, y, p.distanceRiverBase)
						&& (mg.ground[x1][y] != 1) && (!fields[x1][y].isBlocked())) {
					Point e = new Point(x1, y);
					river1.add(e);
					mg.ground[x1][y] = 2;
					fields[x1][y].setBlocked(true);

				}
			}
		} else {
			// The same curves with the axes swapped: z1 now offsets the second index and z2 the
			// first.
			for (x = 1; x <= 100 * p.riverLength1; x++) {
				if (z3 == 0) {
					if (z4 == 0) {
						y = (int) (5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
						x1 = z2 + (x / 100);
					} else {
						y = (int) -(5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
						x1 = z2 + (x / 100);
					}
				} else {
					if (z4 == 0) {
						y = (int) (5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
						x1 = z2 - (x / 100);
					} else {
						y = (int) -(5 * (Math.sin(x / 2.0 / 100) / Math
								.sqrt(x / 100.0)) + z6 * x / 100.00) + z1;
						x1 = z2 - (x / 100);
					}
				}
				if ((y >= 0) && (y < mg.ground.length) && (x1 >= 0)
						&& (x1 < mg.ground.length)
						&& distanceStartObjct(x1, y, p.distanceRiverBase)
						&& (mg.ground[x1][y] != 1) && (!fields[x1][y].isBlocked())) {
					Point e = new Point(x1, y);
					river1.add(e);
					mg.ground[x1][y] = 2;
					fields[x1][y].setBlocked(true);
				}
			}
		}
		// The cells are listed in the order the curve reached them, and setBridge relies on that
		// order to pick a middle cell.
		setBridge(river1);
	}

	/**
	 * Second river shape, with the same random choices and acceptance rules as riverTyp1. Its
	 * sideways offset is 10*sin(x/100)/e^sqrt(x/200) plus drift, a swing that fades along the
	 * river. Example: x=100 gives 10*sin(1)/e^0.707 ≈ 8.41/2.03 ≈ 4.15 plus z6.
	 */
	private void riverTyp2(int z1, int z2) {
		LinkedList<Point> river2 = new LinkedList<Point>();
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		int z3 = rand.nextInt(2);
		int z4 = rand.nextInt(2);
		int z5 = rand.nextInt(2);
		double z6 = rand.nextDouble();
		int x, y;
		double x1, y1;
		if (z5 == 0) {
			for (x = 1; x <= 100 * p.riverLength2; x++) {
				if (z3 == 0) {
					if (z4 == 0) {
						y = (int) (z2 + (x / 100.00));
						x1 = (int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
					} else {
						y = (int) (z2 + (x / 100.00));
						x1 = -(int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
					}
				} else {
					if (z4 == 0) {
						y = (int) (z2 - (x / 100.00));
						x1 = (int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
					} else {
						y = (int) (z2 - (x / 100.00));
						x1 = -(int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
					}
				}
				if ((y >= 0) && (y < mg.ground.length) && (x1 >= 0)
						&& (x1 < mg.ground.length)
						&& distanceStartObjct((int) x1, y, p.distanceRiverBase)
						&& (mg.ground[(int) x1][y] != 1)
						&& (!fields[(int) x1][y].isBlocked())) {
					mg.ground[(int) x1][y] = 2;
					fields[(int) x1][y].setBlocked(true);
					Point e = new Point((int) x1, y);
					river2.add(e);
				}
			}
		} else {
			for (x = 1; x <= 100 * p.riverLength2; x++) {
				if (z3 == 0) {
					if (z4 == 0) {
						y1 = (int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
						x1 = (int) (z2 + (x / 100.00));
					} else {
						y1 = -(int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
						x1 = (int) (z2 + (x / 100.00));
					}
				} else {
					if (z4 == 0) {
						y1 = (int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
						x1 = (int) (z2 - (x / 100.00));
					} else {
						y1 = -(int) (((10 * Math.sin(x / 100.00)) / Math.pow(
								Math.E, (Math.sqrt(x / 200.00)))) + z6
								* x / 100.00) + z1;
						x1 = (int) (z2 - (x / 100.00));
					}
				}
				if ((y1 >= 0) && (y1 < mg.ground.length) && (x1 >= 0)
						&& (x1 < mg.ground.length)
						&& distanceStartObjct((int) x1, (int) y1,
								p.distanceRiverBase) && (mg.ground[(int) x1][(int) y1] != 1)
						&& (!fields[(int) x1][(int) y1].isBlocked())) {
					mg.ground[(int) x1][(int) y1] = 2;
					fields[(int) x1][(int) y1].setBlocked(true);
					Point e = new Point((int) x1, (int) y1);
					river2.add(e);
				}
			}
		}

		setBridge(river2);
	}

	/**
	 * Here the complete Map will be rotated or mirrored in a random direction
	 */
	private void rotation() {
		Random rand = new Random();
		// z in 0..4 picks identity, transposition, a 180-degree turn, a mirror of the first index
		// or a mirror of the second. Each is a one-to-one map of the square grid, so every Field
		// receives exactly one working cell.
		int z = rand.nextInt(5);
		for (int i = 0; i < mg.ground.length; i++) {
			ParameterForMap p = new ParameterForMap();
			for (int j = 0; j < mg.ground.length; j++) {
				int amount = 0;
				// Resource codes 1..4 get the wood, ore, stone or food amount from
				// ParameterForMap; code 0 keeps amount 0.
				if (mg.resource[i][j] == 1) {
					amount = p.woodAmount;
				}
				if (mg.resource[i][j] == 2) {
					amount = p.oreAmount;
				}
				if (mg.resource[i][j] == 3) {
					amount = p.stoneAmount;
				}
				if (mg.resource[i][j] == 4) {
					amount = p.foodAmount;
				}
				if (z == 0) { // no rotation
					fields[i][j].setFloor(mg.ground[i][j]);
					fields[i][j].setResources(mg.resource[i][j], amount);
					fields[i][j].setObjct(mg.objct[i][j]);
				} else if (z == 1) { // transposition
					int x = j;
					int y = i;
					fields[x][y].setFloor(mg.ground[i][j]);
					fields[x][y].setResources(mg.resource[i][j], amount);
					fields[x][y].setObjct(mg.objct[i][j]);
				} else if (z == 2) { // rotation by 180 degree
					int x = mg.ground.length - (1 + i);
					int y = mg.ground.length - (1 + j);
					fields[x][y].setFloor(mg.ground[i][j]);
					fields[x][y].setResources(mg.resource[i][j], amount);
					fields[x][y].setObjct(mg.objct[i][j]);
				} else if (z == 3) { // mirroring the x coordinate
					int x = mg.ground.length - (1 + i);
					int y = j;
					fields[x][y].setFloor(mg.ground[i][j]);
					fields[x][y].setResources(mg.resource[i][j], amount);
					fields[x][y].setObjct(mg.objct[i][j]);
				} else { // mirroring the y coordinate
					int x = i;
					int y = mg.ground.length - (1 + j);
					fields[x][y].setFloor(mg.ground[i][j]);
					fields[x][y].setResources(mg.resource[i][j], amount);
					fields[x][y].setObjct(mg.objct[i][j]);
				}
			}
		}
		// The points are moved in place with the same transform; transposing swaps x and y. When
		// mirroring, runes and towns get an extra shift of 2 toward index 0 and workers do not.
		// Example: with side 100, x 10 becomes 87 for a town and 89 for a worker.
		if (z != 0) {
			for (Point p : runesPoint) {
				if (z == 1) {
					int dum = p.x;
					p.x = p.y;
					p.y = dum;
				} else if (z == 2) {
					p.y = mg.ground.length - (1 + p.y) - 2;
					p.x = mg.ground.length - (1 + p.x) - 2;
				} else if (z == 3) {
					p.x = mg.ground.length - (1 + p.x) - 2;
				} else {
					p.y = mg.ground.length - (1 + p.y) - 2;
				}
			}
			for (Point p : startpoints) {
				if (z == 1) {
					int dum = p.x;
					p.x = p.y;
					p.y = dum;
				} else if (z == 2) {
					p.y = mg.ground.length - (1 + p.y) - 2;
					p.x = mg.ground.length - (1 + p.x) - 2;
				} else if (z == 3) {
					p.x = mg.ground.length - (1 + p.x) - 2;
				} else {
					p.y = mg.ground.length - (1 + p.y) - 2;
				}
			}
			for (Point p : workers) {
				if (z == 1) {
					int dum = p.x;
					p.x = p.y;
					p.y = dum;
				} else if (z == 2) {
					p.y = mg.ground.length - (1 + p.y);
					p.x = mg.ground.length - (1 + p.x);
				} else if (z == 3) {
					p.x = mg.ground.length - (1 + p.x);
				} else {
					p.y = mg.ground.length - (1 + p.y);
				}
			}
		}
	}

	/**
	 * Method for set a bridge in an river
	 * @param river Linkedlist with the points of a river
	 */
	private void setBridge(LinkedList<Point> river) {
		// Rivers of 10 cells or fewer get no bridge.
		if (river.size() > 10) {
			int center = river.size() / 2;
			Point point = river.get(center);
			int k = 0;
			boolean stop = false;
			// Probes the indices center, center+1, center-2, center+3 and so on until center-k
			// reaches 0, so every probe lies inside the list. Example: 11 cells give center 5 and
			// the probes 5, 6, 3, 8, 1.
			while (((center - k) > 0) && (!stop)) {
				if (k % 2 == 0) {
					point = river.get(center - k);
				} else {
					point = river.get(center + k);
				}
				k++;
				// A cell qualifies when both of its neighbours along one axis are not river code
				// 2, so the river is one cell wide there; cells next to the border fail the bounds
				// tests. The first such cell becomes code 3 and the search stops, so each river
				// gets at most one bridge.
				if (((((point.x + 1 < mg.ground.length) && (point.x - 1 > 0) && (mg.ground[point.x + 1][point.y] != 2) && (mg.ground[point.x - 1][point.y] != 2)) || ((point.y + 1 < mg.ground.length) && (point.y - 1 > 0) && (mg.ground[point.x][point.y + 1] != 2) && (mg.ground[point.x][point.y - 1] != 2))))) {

					mg.ground[point.x][point.y] = 3;
					stop = true;
				}
			}
		}

	}

	/**
	 * Paints code 4 in two circular caps of radius r = s/sin(winkel/2), with h = sqrt(r² -
	 * (s/2)²). One circle is centred at (s/2, s+h) beyond the far edge of the second axis, the
	 * other at (s/2, -h) before the near edge. Each circle passes roughly through the two corners
	 * of its edge, so each cap bulges inward by about r - h cells in the middle. Math.sin works in
	 * radians, so winkel is read in radians.
	 */
	private void setChord() {
		ParameterForMap p = new ParameterForMap();
		int s = mg.ground.length;
		double radius = (s / Math.sin(p.winkel / 2.0));
		int x_m = mg.ground.length / 2;
		int y_m = mg.ground.length
				+ ((int) (Math.sqrt(Math.pow(radius, 2)
						- (Math.pow(s / 2, 2)))));
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground.length; j++) {
				if ((Math.pow((i - x_m), 2) + Math.pow((j - y_m), 2)) < Math
						.pow(radius, 2) && i < mg.ground.length
						&& j < mg.ground.length && i >= 0 && j >= 0) {
					mg.ground[i][j] = 4;
				}
			}
		}
		int y2_m = -((int) (Math.sqrt(Math.pow(radius, 2)
				- (Math.pow(s / 2, 2)))));
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground.length; j++) {
				if ((Math.pow((i - x_m), 2) + Math.pow((j - y2_m), 2)) < Math
						.pow(radius, 2) && i < mg.ground.length
						&& j < mg.ground.length && i >= 0 && j >= 0) {
					mg.ground[i][j] = 4;
				}
			}
		}
	}

	/**
	 * Sets dirty grass patches on the grass fields of the map
	 */
	private void setDirtyGrass() {
		ParameterForMap p = new ParameterForMap();
		int length = mg.ground.length;
		Random rand = new Random();

		// Splits the map into k by k tiles of dirtyGrassCardLength; any strip along the far edges
		// narrower than a tile is left alone. Each tile gets one random polygon shifted in by 5
		// cells, and its code 4 cells inside the polygon become 5.
		int k = length / p.dirtyGrassCardLength;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberOfDirtyGrassPolyPoints; i++) {
					int z0 = rand.nextInt(p.randomForDirtyGrassSize);
					int z1 = rand.nextInt(p.randomForDirtyGrassSize);
					polygon.addPoint(z0 + p.dirtyGrassCardLength * j + 5, z1
							+ p.dirtyGrassCardLength * z + 5);
				}
				for (int i = p.dirtyGrassCardLength * j; i < p.dirtyGrassCardLength
						* (j + 1); i++) {
					for (int c = p.dirtyGrassCardLength * z; c < p.dirtyGrassCardLength
							* (z + 1); c++) {
						// Polygon.contains uses the even-odd rule, so where random vertices make
						// the outline cross itself some enclosed pockets count as outside.
						if (polygon.contains(i, c) && mg.ground[i][c] == 4) {
							mg.ground[i][c] = 5;

						}
					}
				}
			}
		}
	}

	/**
	 * For each 10*10 Field is one Food Object randomly set
	 */
	private void setFoodEverywhere() {
		Random rand = new Random();
		// One try per 10x10 block, and a failed try is not repeated. Example: side 101 gives 10
		// blocks per axis, and the last row and column are never chosen.
		int part = mg.ground.length / 10;
		for (int i = 0; i < part; i++) {
			for (int j = 0; j < part; j++) {
				int x = rand.nextInt(10);
				int y = rand.nextInt(10);
				if ((mg.ground[(10 * i) + x][(10 * j) + y] != 0)
						&& (mg.ground[(10 * i) + x][(10 * j) + y] != 1)
						&& (mg.ground[(10 * i) + x][(10 * j) + y] != 8)
						&& (mg.ground[(10 * i) + x][(10 * j) + y] != 2)
						&& distanceStartObjct((10 * i) + x, (10 * j) + y, 10)
						&& (!fields[(10 * i) + x][(10 * j) + y].isBlocked())) {
					// Food placed here does not block the cell, but its resource code 4 keeps the
					// later stone, ore and wood passes off it, since they need resource 0.
					mg.resource[(10 * i) + x][(10 * j) + y] = 4;
				}
			}
		}
	}

	/**
	 * Sets the Food in the neighborhood of each town start position
	 * calculates random positions until a free position was found
	 * @param x1 position of the townstart
	 * @param y1 position of the townstart
	 * @param counter number of working steps
	 * @param maxCount maximal number of working steps
	 */
	private void setFoodNextBase(int x1, int y1, int counter, int maxCount) {
		ParameterForMap p = new ParameterForMap();
		// Places one food per call and recurses until counter reaches maxCount; counter is passed
		// by value, so each town starts again from the caller's value. The recursion depth equals
		// maxCount.
		if (counter < maxCount) {
			counter++;
			Random rand = new Random();
			int k = mg.resource.length;
			int z1 = rand.nextInt(10);
			int z2 = rand.nextInt(10);
			int z3 = rand.nextInt(10);
			int z4 = rand.nextInt(10);

			int x2 = x1 + z1 - z2;
			int y2 = y1 + z3 - z4;

			// First offsets are -9..9 per axis and retries -11..11. A cell must be on the grid,
			// not code 1, 8 or 0, farther than distanceFoodNearTown from the town and unblocked,
			// and drawing repeats until one passes.
			while ((x2 < 0) || (x2 >= k) || (y2 < 0) || (y2 >= k)
					|| (mg.ground[x2][y2] == 1) || (mg.ground[x2][y2] == 8)
					|| (mg.ground[x2][y2] == 0)
					|| (!keepDistance(x2, y2, x1, y1, p.distanceFoodNearTown)
							|| fields[x2][y2].isBlocked())) {
				z1 = rand.nextInt(12);
				z2 = rand.nextInt(12);
				z3 = rand.nextInt(12);
				z4 = rand.nextInt(12);

				x2 = x1 + z1 - z2;
				y2 = y1 + z3 - z4;

			}
			mg.resource[x2][y2] = 4;
			// Blocking keeps the next food and the stone, ore and wood placed near this town off
			// the cell.
			fields[x2][y2].setBlocked(true);
			setFoodNextBase(x1, y1, counter, maxCount);
		}
	}

	/**
	 * defining the ice 
	 */
	private void setIce() {
		ParameterForMap p = new ParameterForMap();
		// The factor is stored in maptyp for setLava, which startMethode runs next.
		double fac = calceRandomFactor();
		maptyp = fac;
		Random rand = new Random();

		// The tile side grows with the factor and the player count. Example: fac 0.5, 4 players
		// and iceCardLength C give 14 + (int)(0.5*C); a higher factor means bigger tiles and
		// therefore fewer ice patches.
		int length = (int) (10 + ((int) (p.iceCardLength * fac)) + numberOfPlayers);
		int k = mg.ground.length / length;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberIcePolyPoints; i++) {
					int z0 = rand.nextInt(p.randomForIceSize);
					int z1 = rand.nextInt(p.randomForIceSize);
					polygon.addPoint(z0 + length * j, z1 + length * z);
				}
				int min = 0;
				int max = 0;
				// The scan runs from the smaller of the polygon range and the tile side times the
				// tile index to the larger one times the next index, one cell in from each end;
				// grid bounds are checked inside the loop.
				if (p.randomForIceSize < length) {
					min = p.randomForIceSize;
					max = length;
				} else {
					min = length;
					max = p.randomForIceSize;
				}
				for (int i = min * j + 1; i < max * (j + 1) - 1; i++) {
					for (int c = min * z + 1; c < max * (z + 1) - 1; c++) {
						// Only code 4 or 5 cells more than 10 from every town (5 from every rune)
						// become ice code 6, and each one is recorded so that lava stays away from
						// it.
						if ((polygon.contains(i, c) && i > 0
								&& i < mg.ground.length && c > 0
								&& c < mg.ground.length)
								&& distanceStartObjct(i, c, 10)
								&& ((mg.ground[i][c] == 4) || (mg.ground[i][c] == 5))) {
							mg.ground[i][c] = 6;
							iceWaterMountain.add(new Point(i, c));

						}
					}
				}
			}
		}
	}

	/*
	 * searches a free field next to each starting point; the found position is not used
	 */
	private void setKnight() {
		for (int i = 0; i < numberOfPlayers; i++) {
			Point p = startpoints.get(i);
			int x1 = p.x;
			int y1 = p.y;

			Random rand = new Random();
			int k = mg.resource.length;
			int z1 = rand.nextInt(9);
			int z2 = rand.nextInt(5);
			int z3 = rand.nextInt(9);
			int z4 = rand.nextInt(5);

			// The first candidate is the cell diagonally before the town; retries use offsets
			// -4..8 on each axis. A candidate must lie on the grid away from index 0, not on code
			// 1 and on an unblocked cell.
			int y2 = y1 - 1;
			int x2 = x1 - 1;

			while (((x2 == x1) && (y2 == y1)) || (x2 <= 0)
					|| (x2 >= k)
					|| (y2 <= 0)
					|| (y2 >= k)
					|| (mg.ground[x2][y2] == 1)
					|| (fields[x2][y2].isBlocked())) {
				z1 = rand.nextInt(9);
				z2 = rand.nextInt(5);
				z3 = rand.nextInt(9);
				z4 = rand.nextInt(5);

				x2 = x1 + z1 - z2;
				y2 = y1 + z3 - z4;

			}

		}
	}

	/**
	 * Setting lava to the map
	 *
	 * A random start field is searched which keeps distance to water, ice, mountains
	 * and the start objects; a lava area is only set if such a field was found
	 * within a limited number of tries
	 * 
	 * @param counter counts the number of working step (recursive)
	 * @param max formulate the number of repeats (steering amount of lava)
	 */
	private void setLava(int counter, int max) {
		if (counter < max) {
			counter++;
			Random rand = new Random();
			ParameterForMap p = new ParameterForMap();
			Polygon polygon = new Polygon();
			// Picks a random start cell and redraws while it lies within 15 of a recorded water,
			// mountain or ice cell or too close to towns and runes. It gives up after about 500
			// times the fourth root of maptyp redraws. Example: maptyp 0.0625 has fourth root 0.5,
			// allowing up to 250 redraws; maptyp 0 allows none.
			int z0 = rand.nextInt(mg.ground.length);
			int z1 = rand.nextInt(mg.ground.length);

			int i = 0;

			int part = p.lavaLength / p.lengthOfLavaPart;

			while ((!distanceGround(z0, z1, 15) || !distanceStartObjct(z0, z1,
					p.distanceLavaStartOb))
					&& i < (500 * Math.sqrt(Math.sqrt(maptyp)))) {
				i++;
				z0 = rand.nextInt(mg.ground.length);
				z1 = rand.nextInt(mg.ground.length);
			}
			// A start cell that used up the limit gets no lava; the ground test here uses radius
			// 4, looser than the 15 used while searching.
			if (distanceGround(z0, z1, 4)
					&& distanceStartObjct(z0, z1, p.distanceLavaStartOb)
					&& (i < (500 * Math.sqrt(Math.sqrt(maptyp))))) {
				// Jittered square of side lavaLength around the start cell, walked in steps of
				// lengthOfLavaPart with 0..2 cells of jitter per vertex.
				for (int k = 0; k <= part; k++) { // upper border of lava
					int z3 = rand.nextInt(3);
					int z4 = rand.nextInt(3);
					polygon.addPoint(z0 - p.lavaLength / 2 - z3 + k
							* p.lengthOfLavaPart, z1 + p.lavaLength / 2 + z4);
				}

				for (int k = 0; k <= part; k++) { // right border of lava
					int z3 = rand.nextInt(3);
					int z4 = rand.nextInt(3);
					polygon.addPoint(z0 + p.lavaLength / 2 + z3, z1
							+ p.lavaLength / 2 - z4 - k * p.lengthOfLavaPart);
				}

				for (int k = 0; k <= part; k++) { // lower border of lava
					int z3 = rand.nextInt(3);
					int z4 = rand.nextInt(3);
					polygon.addPoint(z0 + p.lavaLength / 2 - k
							* p.lengthOfLavaPart - z3, z1 - p.lavaLength / 2
							- z4);
				}

				for (int k = 0; k <= part; k++) { // left border of lava
					int z3 = rand.nextInt(3);
					int z4 = rand.nextInt(3);
					polygon.addPoint(z0 - p.lavaLength / 2 - z3, z1
							- p.lavaLength / 2 - z4 + k * p.lengthOfLavaPart);
				}
				// Every cell inside becomes lava code 8 whatever it held before, and the whole
				// grid is scanned. Lava cells are not added to iceWaterMountain, so later lava
				// areas may touch them.
				for (int k = 0; k < mg.ground.length; k++) {
					for (int j = 0; j < mg.ground.length; j++) {
						if (polygon.contains(k, j)) {
							mg.ground[k][j] = 8;
						}
					}
				}
			}
			// The recursion runs max times in all, whether or not this call placed lava.
			setLava(counter, max);
		}

	}

	/**
	 * Set the mountains with random number for radius and position
	 * The distance to the start objects is kept
	 */
	private void setMountain() {

		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// nmberOfMountain mountains per player. Positions are drawn from 10..side-21, so the side
		// must exceed 30.
		for (int i = 0; i < p.nmberOfMountain * numberOfPlayers; i++) {
			int radius = rand.nextInt(2) + 1;
			int z0 = rand.nextInt(mg.ground.length - 30) + 10;
			int z1 = rand.nextInt(mg.ground.length - 30) + 10;
			int l = 0;
			// Needs a distance of radius²+10 from towns (half that from runes): 11 for radius 1,
			// 14 for radius 2. If the retry count reaches 100, the mountain is dropped.
			while (!distanceStartObjct(z0, z1, Math.pow(radius, 2) + 10)
					&& l < 100) {
				l++;
				z0 = rand.nextInt(mg.ground.length - 30) + 10;
				z1 = rand.nextInt(mg.ground.length - 30) + 10;
			}
			// Each cell of the (2r+1) square becomes code 0 with probability one half; it is then
			// blocked and recorded for lava. Example: radius 2 covers 25 cells, about 12 of them
			// mountain.
			for (int k = z0 - radius; k <= z0 + radius; k++) {
				for (int j = z1 - radius; j <= z1 + radius; j++) {
					int z3 = rand.nextInt(2);

					if (((k >= 0) && (j >= 0) && (k < mg.ground.length)
							&& (j < mg.ground.length) && (l < 100))) {
						if (z3 == 0) {
							mg.ground[k][j] = 0;
							fields[k][j].setBlocked(true);
							iceWaterMountain.add(new Point(k, j));
						}
					}
				}
			}
		}

	}

	/**
	 * Create a rectangle for any GameObject 
	 * @param x position x
	 * @param y position y
	 * @param size size of the rectangle
	 */
	private void setObjctBlock(int x, int y, int size) {
		// Writes the size×size square from (x, y) without bounds checks, so callers must keep
		// x+size-1 and y+size-1 on the grid. These cells become code 4 and blocked.
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				mg.ground[x + i][y + j] = 4;
				fields[x + i][y + j].setBlocked(true);
			}
		}
		// Turns a 2size×2size square from (x-size, y-size) into code 4 around the object without
		// blocking it, clipped to the grid. Example: size 4 at (20, 30) blocks 20..23 × 30..33 and
		// clears 16..23 × 26..33.
		for (int i = x - size; i < x + size; i++) {
			for (int j = y - size; j < y + size; j++) {
				if (j >= 0 && i >= 0 && j < mg.ground.length
						&& i < mg.ground.length) {
					mg.ground[i][j] = 4;
				}
			}
		}
	}

	/**
	 * Set GameObjects on a circle with random deviation
	 * the position is calculated depending on the center and the kind is given by the identification number
	 * identiNumber = 0 create town
	 * identiNumber = 1 create rune
	 * @param radius Radius of circle
	 * @param x1 the x position of the circle center
	 * @param y1 the y position of the circle center
	 * @param numbersOfTowns how many towns or rune is set
	 * @param identiNumber
	 */
	private void setObjectOnCircel(int radius, int x1, int y1,
			int numbersOfTowns, int identiNumber) {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// A random start angle turns the whole ring, and the objects are then spaced evenly, with
		// x from the sine and y from the cosine. Example: 2 towns, radius 30, centre (50, 50) and
		// start angle 0 give (50, 80) and (50, 20) before jitter.
		int z = rand.nextInt(1000);
		double x2 = 2 * Math.PI * z / 1000.0;
		double y2 = 2 * Math.PI * z / 1000.0;
		Point point = new Point();
		for (int i = 0; i < numbersOfTowns; i++) {
			int x3 = (int) (x1 + radius * Math.sin(x2 + 2 * Math.PI * i
					/ numbersOfTowns));
			int y3 = (int) (y1 + radius * Math.cos(y2 + 2 * Math.PI * i
					/ numbersOfTowns));

			// The jitters z1-z3 and z2-z4 each lie in -m..m with m =
			// (int)(radius*pForRandomObjct); the +1 keeps the bound positive when radius is 0.
			int z1 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
			int z2 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
			int z3 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
			int z4 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);

			int x4 = x3 + z1 - z3;
			int y4 = y3 + z2 - z4;

			// Redraws as often as needed until the point is more than 4 cells in from every edge
			// and not on code 1, which leaves room for a block of up to 4 cells.
			while (!(4 < x4) || !(x4 < mg.ground.length - 4) || !(4 < y4)
					|| !(y4 < mg.ground.length - 4) || mg.ground[x4][y4] == 1) {
				z1 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
				z2 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
				z3 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);
				z4 = rand.nextInt((int) (radius * p.pForRandomObjct) + 1);

				x4 = x3 + z1 - z3;
				y4 = y3 + z2 - z4;
			}
			// Town blocks are 4 cells wide and rune blocks 3; any other identiNumber adds nothing.
			if (identiNumber == 0) {
				setObjctBlock(x3 + z1 - z3, y3 + z2 - z4, 4);
				point = new Point(x3 + z1 - z3, y3 + z2 - z4);
				startpoints.add(point);
			}
			if (identiNumber == 1) {
				setObjctBlock(x3 + z1 - z3, y3 + z2 - z4, 3);
				point = new Point(x3 + z1 - z3, y3 + z2 - z4);
				runesPoint.add(point);
			}

		}
	}

	private void setOreEverywhere() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// Tiles of oreCardLength, each with one random polygon shifted by (z2, z3). Cells inside
		// it become ore code 2 and blocked when they are on ground 4 or 6, hold no resource, are
		// unblocked and are far enough from towns and runes. This pass runs after the stone pass,
		// so stone keeps any cell both would claim.
		int k = mg.resource.length / p.oreCardLength;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				int z2 = rand.nextInt(p.randomForPolygonPointxOre);
				int z3 = rand.nextInt(p.randomForPolygonPointyOre);
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberOfOrePolygonPoints; i++) {
					int z0 = rand.nextInt(p.randomForPolygonSizeOre);
					int z1 = rand.nextInt(p.randomForPolygonSizeOre);
					polygon.addPoint(z0 + p.oreCardLength * j + z2, z1
							+ p.oreCardLength * z + z3);
				}
				for (int i = p.oreCardLength * j; i < p.oreCardLength * (j + 1); i++) {
					for (int c = p.oreCardLength * z; c < p.oreCardLength
							* (z + 1); c++) {
						if (polygon.contains(i, c) && mg.resource[i][c] == 0
								&& ((mg.ground[i][c] == 4) || mg.ground[i][c] == 6)
								&& distanceStartObjct(i, c, p.distanceBetweenBasisOre)
								&& !fields[i][c].isBlocked()) {
							mg.resource[i][c] = 2;
							fields[i][c].setBlocked(true);
						}
					}
				}
			}
		}
	}

	private void setOreNextBase(int x1, int y1) {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		int k = mg.resource.length;
		// Offsets are -11..11 around the town. The 2×2 square from the candidate must be on the
		// grid and unblocked, and the candidate itself must not be code 1, 0 or 8 and must lie
		// beyond distanceOreNearTown.
		int z1 = rand.nextInt(12);
		int z2 = rand.nextInt(12);
		int z3 = rand.nextInt(12);
		int z4 = rand.nextInt(12);

		int x2 = (x1 + z1 - z2);
		int y2 = (y1 + z3 - z4);

		while ((x2 < 0) || (x2 + 1 >= k) || (y2 < 0) || (y2 + 1 >= k)
				|| (mg.ground[x2][y2] == 1) || (mg.ground[x2][y2] == 0)
				|| (mg.ground[x2][y2] == 8)
				|| (!keepDistance(x2, y2, x1, y1, p.distanceOreNearTown)
						|| fields[x2][y2].isBlocked()
						|| fields[x2 + 1][y2].isBlocked()
						|| fields[x2][y2 + 1].isBlocked() || fields[x2 + 1][y2 + 1]
						.isBlocked())) {
			z1 = rand.nextInt(12);
			z2 = rand.nextInt(12);
			z3 = rand.nextInt(12);
			z4 = rand.nextInt(12);

			x2 = (x1 + z1 - z2);
			y2 = (y1 + z3 - z4);
		}
		// setObjctBlock blocks a square of side numbOfOreNextBase+1 from the candidate and clears
		// the ground around it; the 2×2 ore is then written at its corner.
		setObjctBlock(x2, y2, p.numbOfOreNextBase + 1);
		mg.resource[x2][y2] = 2;
		mg.resource[x2 + 1][y2] = 2;
		mg.resource[x2][y2 + 1] = 2;
		mg.resource[x2 + 1][y2 + 1] = 2;
	}

	/**
	 * Adds the resources such as food and wood
	 */
	private void setResource() {
		ParameterForMap p = new ParameterForMap();

		// counter is passed by value, so each town's food and wood recursion starts at 0.
		// Resources near the towns come first and claim their cells before the map-wide passes,
		// which skip blocked cells and cells that already hold a resource.
		int counter = 0;
		for (int i = 0; i < numberOfPlayers; i++) {
			int x1 = startpoints.get(i).x;
			int y1 = startpoints.get(i).y;
			setFoodNextBase(x1, y1, counter, p.numbOfFoodNearTown);
			setStoneNextBase(x1, y1);
			setOreNextBase(x1, y1);
			setWoodNextBase(x1, y1, counter, p.numbOfWoodNearTown);
		}
		setFoodEverywhere();
		setStoneEverywhere();
		setOreEverywhere();
		setWoodEverywhere();
	}

	/**
	 * Adds rivers with random shaped at random locations to the map
	 */
	private void setRiver() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// (int)(countOfRiver*players) rounds, each adding one river of each shape from independent
		// random starts anywhere on the grid.
		for (int i = 0; i < (int) (p.countOfRiver * numberOfPlayers); i++) {
			int z2 = rand.nextInt(mg.ground.length);
			int z3 = rand.nextInt(mg.ground.length);
			int z4 = rand.nextInt(mg.ground.length);
			int z5 = rand.nextInt(mg.ground.length);
			riverTyp1(z2, z3);
			riverTyp2(z4, z5);
		}

	}

	/**
	 * Methode to set the rune positions on the map
	 * depending on a random number the runes are set on a circle, or four of them
	 * are set in the corners and the rest in the center or on a circle
	 * @param length Radius where the rune positions are set
	 * @param players Number of used players
	 * @param x1 center x position
	 * @param y1 center y position
	 * @param id
	 */
	private void setRunes(int length, int players, int x1, int y1, int id) {
		ParameterForMap p = new ParameterForMap();

		Random rand = new Random();
		// Below percentForRuneMethode all runes go on one circle of radius pForCircleRune*length,
		// widened by 0.8 of the radius when id is 1. Otherwise four or more players get four
		// corner runes, a single remaining rune goes to the centre and more go on the circle.
		// Example: 4 players give only the corners, 5 give the corners plus the centre, 6 give the
		// corners plus 2 on the circle, 2 give 2 on the circle.
		int z = rand.nextInt(100);
		int radius = (int) (p.pForCircleRune * length);
		int identiNumber = 1;
		int k = players;
		int bonus=0;
		if (z < p.percentForRuneMethode) {
			if (id==1){
				bonus=(int)(radius*0.8);
			}
			setObjectOnCircel(radius+bonus, x1, y1, players, identiNumber);
		} else {
			if (players >= 4) {
				setRunesFourInCorner(length, x1, y1);
				k = players - 4;
			}
			if (k == 1) {
				setObjctBlock(x1, y1, 3);
				Point point = new Point(x1, y1);
				runesPoint.add(point);
			} else {
				
				if (id==1){
					bonus=(int)(radius*0.5);
					
				}
				setObjectOnCircel(radius, x1, y1, k, identiNumber);
			}
		}

	}

	/**
	 * Put four better shaped position for rune in the corner of the given range
	 */
	private void setRunesFourInCorner(int length, int x, int y) {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		// Each corner rune sits 4 cells in from the square of side length around (x, y), plus a
		// random 0..(length*pForRandomRuneCorner)-1, and that bound must be at least 1. Example:
		// centre (50, 50), length 40 and all draws 0 give (34, 66), (66, 66), (66, 34) and (34,
		// 34).
		int z1 = rand.nextInt((int) (length * p.pForRandomRuneCorner));
		int z2 = rand.nextInt((int) (length * p.pForRandomRuneCorner));
		int z3 = rand.nextInt((int) (length * p.pForRandomRuneCorner));
		int z4 = rand.nextInt((int) (length * p.pForRandomRuneCorner));

		int dist = length / 2;
		setObjctBlock(x - dist + 4 + z1, y + dist - 4 - z2, 3);
		Point point = new Point(x - dist + 4 + z1, y + dist - 4 - z2);
		runesPoint.add(point);
		setObjctBlock(x + dist - 4 - z2, y + dist - 4 - z1, 3);
		point = new Point(x + dist - 4 - z2, y + dist - 4 - z1);
		runesPoint.add(point);

		setObjctBlock(x + dist - 4 - z1, y - dist + 4 + z3, 3);
		point = new Point(x + dist - 4 - z1, y - dist + 4 + z3);
		runesPoint.add(point);
		setObjctBlock(x - dist + 4 + z4, y - dist + 4 + z2, 3);
		point = new Point(x - dist + 4 + z4, y - dist + 4 + z2);
		runesPoint.add(point);
	}

	// setting the sand in free place on the map
	private void setSand() {
		ParameterForMap p = new ParameterForMap();
		int length = mg.ground.length;
		Random rand = new Random();
		// Tiles of sandCardLength, skipping the first and last row and column of each tile. A cell
		// inside the tile polygon becomes sand code 7 when it is code 4 or 5, passes distToIce and
		// lies more than 6 from every town (3 from every rune).
		int k = length / p.sandCardLength;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberSandPolyPoints; i++) {
					int z0 = rand.nextInt(p.randomForSandSize);
					int z1 = rand.nextInt(p.randomForSandSize);
					polygon.addPoint(z0 + p.sandCardLength * j, z1
							+ p.sandCardLength * z);
				}

				for (int i = p.sandCardLength * j + 1; i < p.sandCardLength
						* (j + 1) - 1; i++) {
					for (int c = p.sandCardLength * z + 1; c < p.sandCardLength
							* (z + 1) - 1; c++) {
						if (i > 0 && c > 0 && i < mg.ground.length
								&& c < mg.ground.length && polygon.contains(i, c)
								&& ((mg.ground[i][c] == 4) || mg.ground[i][c] == 5)
								&& distToIce(i, c)
								&& distanceStartObjct(i, c, 6)) {
							mg.ground[i][c] = 7;
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * Setting small islands
	 * first a small island with a town is generated on a circle for each player,
	 * then an island of random shape and size is set in the center together with the runes
	 * 
	 */
	private void setSmallIslands() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		for (int i = 0; i < mg.ground.length; i++) {
			for (int j = 0; j < mg.ground[0].length; j++) {
				mg.ground[i][j] = 1;
			}
		}
		// One random start angle turns the ring of player islands around the map centre, and each
		// player gets its own island at an evenly spaced point on it.
		int z = rand.nextInt(1000);
		int x1 = mg.ground.length / 2;
		int y1 = mg.ground.length / 2;
		double x2 = 2 * Math.PI * z / 1000.0;
		double y2 = 2 * Math.PI * z / 1000.0;
		int radius = (int) (mg.ground.length * p.smallIslandCircleRadius);
		Point point = new Point();
		for (int i = 0; i < numberOfPlayers; i++) {
			int x3 = (int) (x1 + radius * Math.sin(x2 + 2 * Math.PI * i
					/ numberOfPlayers));
			int y3 = (int) (y1 + radius * Math.cos(y2 + 2 * Math.PI * i
					/ numberOfPlayers));
			int length = (int) (mg.ground.length * p.smallIslandLength);
			int dist = p.smallIslandDist;
			int z1 = rand.nextInt(p.randomForSmallIslandBase);
			int z2 = rand.nextInt(p.randomForSmallIslandBase);
			int z3 = rand.nextInt(p.randomForSmallIslandBase);
			int z4 = rand.nextInt(p.randomForSmallIslandBase);
			// Half of the islands are blobs of radius length/2+4, the rest jittered squares with
			// outward jitter smallIslandDist and inward jitter 4.
			int z5 = rand.nextInt(2);
			if (z5 == 0) {
				creatIsland2(x3, y3, (length / 2) + 4);
			} else {
				creatIsland(x3, y3, length, dist, 4);
			}
			// The town block goes at the jittered point, and setObjctBlock turns its surroundings
			// into code 4, so the town sits on land even if the jitter moves it off the island.
			setObjctBlock(x3 + z1 - z2, y3 + z3 - z4, 4);
			point = new Point(x3 + z1 - z2, y3 + z3 - z4);
			startpoints.add(point);
		}
		int x = mg.ground.length / 2;
		int y = mg.ground.length / 2;
		// Centre island: half the time a jittered square, 1 time in 20 a full-size blob, otherwise
		// a blob shrunk by a divisor z8 in 1.3..1.99. Example: z8 1.5 with a centre radius of 30
		// gives radius 20.
		int z6 = rand.nextInt(2);
		if (z6 == 0) {
			creatIsland(x, y, (int) (mg.ground.length * p.smallIslandCenterRadius),
					4, 3); // centerIsland
		} else {
			int z7 = rand.nextInt(10);
			if (z7 == 0) {
				creatIsland2(x, y, (int) (mg.ground.length * p.smallIslandCenterRadius));
			} else {
				double z8 = rand.nextInt(70) / 100.0 + 1.3;
				creatIsland2(x, y, (int) (mg.ground.length * p.smallIslandCenterRadius / z8));
			}
		}
		// Runes go around the centre island at 0.95 of its nominal size; id 1 widens the
		// circle-only layout.
		setRunes(
				(int) (mg.ground.length * p.smallIslandCenterRadius * 0.95),
				numberOfPlayers, x, y, 1);

	}

	/**
	 * Calculating the position for a single continent
	 * @param length size of the continent
	 * @param players number of used player
	 * @param x1 the x position of continent center
	 * @param y1 the y position of continent center
	 */
	private void setStartingPointsContinent(int length, int players, int x1,
			int y1) {
		ParameterForMap p = new ParameterForMap();
		// Towns are placed on a ring of radius pForCircleBasis times length around (x1, y1)
		// through setObjectOnCircel with id 0.
		if (players == 2) {
			Random rand = new Random();
			int z0 = rand.nextInt(2);
			z0 = 1;
			if (z0 == 0) {
				setTwoStartingpointsContinentSide(length, x1, y1);
			} else {
				int radius = (int) (p.pForCircleBasis * length);
				setObjectOnCircel(radius, x1, y1, players, 0);
			}
		} else {
			int radius = (int) (p.pForCircleBasis * length);
			setObjectOnCircel(radius, x1, y1, players, 0);

		}
	}

	/**
	 * Same tiling as setOreEverywhere, with stoneCardLength and its own polygon settings, writing
	 * stone code 3; it uses distanceBetweenBasisOre for the distance to towns and runes and runs
	 * before the ore pass.
	 */
	private void setStoneEverywhere() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		int k = mg.resource.length / p.stoneCardLength;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				int z2 = rand.nextInt(p.randomForPolygonPointxStone);
				int z3 = rand.nextInt(p.randomForPolygonPointyStone);
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberOfStonePolygonPoints; i++) {
					int z0 = rand.nextInt(p.randomForPolygonSizeStone);
					int z1 = rand.nextInt(p.randomForPolygonSizeStone);
					polygon.addPoint(z0 + p.stoneCardLength * j + z2, z1
							+ p.stoneCardLength * z + z3);
				}
				for (int i = p.stoneCardLength * j; i < p.stoneCardLength
						* (j + 1); i++) {
					for (int c = p.stoneCardLength * z; c < p.stoneCardLength
							* (z + 1); c++) {
						if (polygon.contains(i, c) && mg.resource[i][c] == 0
								&& ((mg.ground[i][c] == 4) || mg.ground[i][c] == 6)
								&& distanceStartObjct(i, c, p.distanceBetweenBasisOre)
								&& !fields[i][c].isBlocked()) {
							mg.resource[i][c] = 3;
							fields[i][c].setBlocked(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Same search as setOreNextBase, with offsets -9..9 and distanceStoneNearTown. It writes a 2×2
	 * of stone code 3 onto a blocked square of side numbOfStoneNextBase+1, and it runs before the
	 * ore search, which then avoids that block.
	 */
	private void setStoneNextBase(int x1, int y1) {
		ParameterForMap p = new ParameterForMap();

		Random rand = new Random();
		int k = mg.resource.length;
		int z1 = rand.nextInt(10);
		int z2 = rand.nextInt(10);
		int z3 = rand.nextInt(10);
		int z4 = rand.nextInt(10);

		int x2 = x1 + z1 - z2;
		int y2 = y1 + z3 - z4;

		while ((x2 < 0) || (x2 + 1 >= k) || (y2 < 0) || (y2 + 1 >= k)
				|| (mg.ground[x2][y2] == 1) || (mg.ground[x2][y2] == 8)
				|| (mg.ground[x2][y2] == 0)
				|| (!keepDistance(x2, y2, x1, y1, p.distanceStoneNearTown)
						|| fields[x2][y2].isBlocked()
						|| fields[x2 + 1][y2].isBlocked()
						|| fields[x2][y2 + 1].isBlocked() || fields[x2 + 1][y2 + 1]
						.isBlocked())) {
			z1 = rand.nextInt(10);
			z2 = rand.nextInt(10);
			z3 = rand.nextInt(10);
			z4 = rand.nextInt(10);

			x2 = x1 + z1 - z2;
			y2 = y1 + z3 - z4;
		}

		setObjctBlock(x2, y2, p.numbOfStoneNextBase + 1);
		mg.resource[x2][y2] = 3;
		mg.resource[x2 + 1][y2] = 3;
		mg.resource[x2][y2 + 1] = 3;
		mg.resource[x2 + 1][y2 + 1] = 3;
	}

	/**
	 * Sets two base positions on the side/edges of a continent
	 * @param length size of continent
	 * @param x x position of continent center
	 * @param y y position of continent center
	 */
	private void setTwoStartingpointsContinentSide(int length, int x, int y) {
		// z0 decides whether each computed pair is used as (x, y) or swapped to (y, x). z1 lies
		// 4..7 cells inside the edge x - length/2, and z2 and z4 fall between y - length/2 + 5 and
		// y + length/2 - 4; length must exceed 8 for nextInt(length - 8).
		Random rand = new Random();
		int z0 = rand.nextInt(2);
		int z1 = rand.nextInt(4);
		z1 = z1 + 4 + x - length / 2;
		int z2 = rand.nextInt(length - 8);
		z2 = y + length / 2 - z2 - 4;
		int z3 = rand.nextInt(4);
		z3 = x + length / 2 - z1 - 4;
		int z4 = rand.nextInt(length - 8);
		z4 = y + length / 2 - z4 - 4;
		if (z0 == 0) {
			setObjctBlock(z1, z2, 4);
			setObjctBlock(z3, z4, 4);
			Point point = new Point(z1, z2);
			startpoints.add(point);
			point = new Point(z3, z4);
			startpoints.add(point);
		} else {
			setObjctBlock(z2, z1, 4);
			setObjctBlock(z4, z3, 4);
			Point point = new Point(z2, z1);
			startpoints.add(point);
			point = new Point(z4, z3);
			startpoints.add(point);
		}

	}

	/**
	 * Tiling like setOreEverywhere with woodCardLength and no random shift of the polygon, writing
	 * wood code 1 with distanceBetweenBasisWood. It runs last, so it only gets cells the food,
	 * stone and ore passes left free.
	 */
	private void setWoodEverywhere() {
		ParameterForMap p = new ParameterForMap();
		Random rand = new Random();
		int k = mg.resource.length / p.woodCardLength;
		for (int z = 0; z < k; z++) {
			for (int j = 0; j < k; j++) {
				Polygon polygon = new Polygon();
				for (int i = 0; i < p.numberOfWoodPolygonPoints; i++) {
					int z0 = rand.nextInt(p.randomForPolygonSizeWood);
					int z1 = rand.nextInt(p.randomForPolygonSizeWood);
					polygon.addPoint(z0 + p.woodCardLength * j, z1
							+ p.woodCardLength * z);
				}
				for (int i = p.woodCardLength * j; i < p.woodCardLength
						* (j + 1); i++) {
					for (int c = p.woodCardLength * z; c < p.woodCardLength
							* (z + 1); c++) {
						if (polygon.contains(i, c)
								&& mg.resource[i][c] == 0
								&& ((mg.ground[i][c] == 4) || mg.ground[i][c] == 6)
								&& distanceStartObjct(i, c, p.distanceBetweenBasisWood)
								&& !fields[i][c].isBlocked()) {
							mg.resource[i][c] = 1;
							fields[i][c].setBlocked(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Same recursion as setFoodNextBase, with offsets -8..8 for every draw and
	 * distanceWoodNearTown, writing wood code 1 and blocking the cell.
	 */
	private void setWoodNextBase(int x1, int y1, int counter, int maxCount) {
		ParameterForMap p = new ParameterForMap();
		if (counter < maxCount) {
			counter++;
			Random rand = new Random();
			int k = mg.resource.length;
			int z1 = rand.nextInt(9);
			int z2 = rand.nextInt(9);
			int z3 = rand.nextInt(9);
			int z4 = rand.nextInt(9);

			int x2 = x1 + z1 - z2;
			int y2 = y1 + z3 - z4;

			while ((x2 < 0) || (x2 >= k) || (y2 < 0) || (y2 >= k)
					|| (mg.ground[x2][y2] == 1) || (mg.ground[x2][y2] == 0)
					|| (mg.ground[x2][y2] == 8)
					|| (!keepDistance(x2, y2, x1, y1, p.distanceWoodNearTown) || fields[x2][y2]
							.isBlocked())) {
				z1 = rand.nextInt(9);
				z2 = rand.nextInt(9);
				z3 = rand.nextInt(9);
				z4 = rand.nextInt(9);

				x2 = x1 + z1 - z2;
				y2 = y1 + z3 - z4;
			}
			mg.resource[x2][y2] = 1;
			fields[x2][y2].setBlocked(true);
			setWoodNextBase(x1, y1, counter, maxCount);
		}
	}

	/**
	 * Generates the Worker which belong to the towns at the start.
	 * The positions of the worker are calculated around the town
	 */
	private void setWorker() {
		for (int i = 0; i < numberOfPlayers; i++) {
			Point p = startpoints.get(i);
			int x1 = p.x;
			int y1 = p.y;

			Random rand = new Random();
			int k = mg.resource.length;

			// The first candidate is the cell just before the town on the first axis, and later
			// candidates use offsets -4..8 per axis; each must pass freeForWorkers. The chosen
			// cell is blocked so that a later worker cannot take it.
			int x2 = x1 - 1;
			int y2 = y1;

			while (((x2 == x1) && (y2 == y1)) || !freeForWorkers(x2, y2, k)) {
				int z1 = rand.nextInt(9);
				int z2 = rand.nextInt(5);
				int z3 = rand.nextInt(9);
				int z4 = rand.nextInt(5);

				x2 = x1 + z1 - z2;
				y2 = y1 + z3 - z4;

			}
			Point e = new Point(x2, y2);
			workers.add(e);
			fields[x2][y2].setBlocked(true);
		}
	}

	/**
	 * The server places the three workers on the cell and the two below it. After rotation()
	 * these two lie below, above or right of the cell here, so all of them must be free (food
	 * away from the towns is not blocked).
	 */
	private boolean freeForWorkers(int x, int y, int k) {
		// The offsets cover y-2..y+2 in the candidate's column and x+1, x+2 in its row. Every cell
		// must lie on the grid away from index 0 on both axes, not on code 1, without a resource
		// and unblocked.
		int[][] cells = {{0, -2}, {0, -1}, {0, 0}, {0, 1}, {0, 2}, {1, 0}, {2, 0}};
		for (int[] c : cells) {
			int x2 = x + c[0];
			int y2 = y + c[1];
			if ((x2 <= 0) || (x2 >= k) || (y2 <= 0) || (y2 >= k)
					|| (mg.ground[x2][y2] == 1) || (mg.resource[x2][y2] != 0) || (fields[x2][y2].isBlocked())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Methode to generate the Map, the different partial methods are called one after another
	 * First the field size is calculated
	 */
	private void startMethode() {
		// calcSize must run first because it allocates every grid. landTyp places the towns and
		// runes that the later distance tests read, and isWater runs before mountains and ice so
		// that it records only the background code 1 cells.
		calcSize();
		landTyp();
		isWater();

		// Mountains come before rivers, so rivers skip the blocked mountain cells.
		setMountain();
		setRiver();
		setIce();
		// setIce must come first because it stores maptyp, which also sets the lava count here:
		// (int)(players × fourth root of maptyp). Example: 4 players and maptyp 0.0625 give 2
		// areas.
		setLava(0, (int) (numberOfPlayers * Math.sqrt(Math.sqrt(maptyp))));
		// Resources come after all terrain because they test ground codes, and setWorker follows
		// them because freeForWorkers needs resource 0. setDirtyGrass runs in between and turns
		// code 4 cells into 5, including cells that already hold resources.
		setResource();
		setDirtyGrass();
		setWorker();
		setSand();
		// rotation() must be last, since it is the only step that writes floor, resources and
		// objects into the Field grid.
		rotation();
	}

}
