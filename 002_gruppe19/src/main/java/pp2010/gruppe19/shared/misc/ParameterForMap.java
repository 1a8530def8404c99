/*
 * Holds the tuning values for map generation as public fields that other code reads and writes
 * directly. It is Serializable, so a filled instance can be sent or stored with other game data.
 * The no-argument constructor assigns defaults to most fields in grouped sections. The inner and
 * outer lengths of both islands are never assigned there and stay 0.0 until a caller sets them.
 */
package pp2010.gruppe19.shared.misc;

import java.io.Serializable;

public class ParameterForMap implements Serializable {

	public int woodAmount;
	public int oreAmount;
	public int stoneAmount;
	public int percentForMap1;
	public int percentForMap2;
	public int percentForRuneMethode;
	public double pForRunesRadiusIsland1;
	public double pForCircleBasis;
	public double pForCircleRune;
	public double pForRandomObjct;
	public double pForRandomRuneCorner;
	public double countOfRiver;
	public int riverLength1;
	public int riverLength2;
	public int numbOfWoodNearTown;
	public double distanceWoodNearTown;
	public int woodCardLength;
	public int randomForPolygonSizeWood;
	public double distanceBetweenBasisWood;
	public double distanceBetweenRuneResource;
	public int factorForArraySize;
	public int dirtyGrassCardLength;
	public int numberOfWoodPolygonPoints;
	public int numberOfDirtyGrassPolyPoints;
	public int randomForDirtyGrassSize;
	public int distanceRiverBase;
	/**
	 * outLengthForIsland1, inLengthForIsland1 and the two matching Island2 fields below get no
	 * value in the constructor, so they stay 0.0 unless set from outside.
	 */
	public double outLengthForIsland1;
	public double inLengthForIsland1;
	public int lengthOfIsland1Part;
	public double factorForIsland2x1;
	public double factorForIsland2y1;
	public double outLengthForIsland2;
	public double inLengthForIsland2;
	public double pForRunesRadiusIsland2;
	public double factorForIsland2x2;
	public double factorForIsland2y2;
	public double factorBasisRadiusIsland1;
	public double island2BoardeFactor;
	public double island1BoardFactor;
	public double sizeExtra;
	/**
	 * The field initializer runs before the constructor body, and the constructor never assigns
	 * winkel, so every new instance starts with this value.
	 */
	public double winkel=3.455751918948773;
	public double pForBaseRadiusIsland2;
	public double distanceOreNearTown;
	public int numbOfOreNextBase;
	public int oreCardLength;
	public int numberOfOrePolygonPoints;
	public int randomForPolygonSizeOre;
	public double distanceBetweenBasisOre;
	public int randomForPolygonPointxOre;
	public int randomForPolygonPointyOre;
	public int stoneCardLength;
	public double distanceStoneNearTown;
	public int numbOfStoneNextBase;
	public int randomForPolygonPointxStone;
	public int randomForPolygonPointyStone;
	public int numberOfStonePolygonPoints;
	public int randomForPolygonSizeStone;
	public int smallIslandDist;
	public double smallIslandLength;
	public double smallIslandCircleRadius;
	public double smallIslandCenterRadius;
	public int randomForSmallIslandBase;
	public int iceCardLength;
	public int numberIcePolyPoints;
	public int randomForIceSize;
	public int swampCardLength;
	public int numberSwampPolyPoints;
	public int randomForSwampSize;
	public int numberMountainPolyPoints;
	public int randomForMountainSize;
	public int mountainObjctDist;
	public int nmberOfMountain;
	public double distanceLavaStartOb;
	public int lavaLength;
	public int lengthOfLavaPart;
	public int foodAmount;
	public int sandCardLength;
	public int numberSandPolyPoints;
	public int randomForSandSize;
	public double distanceFoodNearTown;
	public int numbOfFoodNearTown;



/**
 * Order matters where one value is derived from another: the stone and ore polygon ranges below
 * read the card lengths assigned just before them.
 */
public ParameterForMap(){
// Wood starts at 100, while ore, stone and food each start at 500.
woodAmount=100;
oreAmount=500;
stoneAmount=500;
foodAmount=500;
percentForMap1=30;
percentForMap2=10;


percentForRuneMethode=60;

//Atribute f√ºr Mountian
mountainObjctDist=20;
numberMountainPolyPoints=4;
randomForMountainSize=15;
nmberOfMountain=3;


//Atribute zuerstellung der Lava
distanceLavaStartOb=20;
lavaLength=8;
lengthOfLavaPart=3;

//Atribute zur Sandgenerierung
sandCardLength=25;
numberSandPolyPoints=4;
randomForSandSize=25;

//Atribute zur Eisgenerierung
iceCardLength=65;
numberIcePolyPoints=4;
randomForIceSize=40;

//Atribute zur Schlammgenerierung
dirtyGrassCardLength=30;
numberOfDirtyGrassPolyPoints=15;
randomForDirtyGrassSize=20;

//Atriebute zur Insel 1 Generierung
pForRunesRadiusIsland1=0.82;
factorBasisRadiusIsland1=0.85;
island1BoardFactor=0.03;
lengthOfIsland1Part=5;

//faktur for ostLandVect island1
sizeExtra=0.05;

//Faktoren fuer Insel 2
factorForIsland2x1=0.2675;
factorForIsland2y1=0.5;
island2BoardeFactor=10;

//zur Insel 2 Generierung
pForBaseRadiusIsland2=0.4;
pForRunesRadiusIsland2=0.38;
factorForIsland2x2=0.7375;
factorForIsland2y2=0.5;

//zur generierung der Kreis insel 3
smallIslandCircleRadius=0.4;
smallIslandDist=4;
smallIslandLength=0.20;
smallIslandCenterRadius=0.3;
randomForSmallIslandBase=10;

//Atribute zur Verteilung von Basen, Runen und Objekten
pForCircleBasis=0.44;
pForCircleRune=0.2;
// Written with double literals so the result is 0.125; 1/8 in int arithmetic would give 0.
pForRandomObjct=1.0/8.0;
pForRandomRuneCorner=0.02;

//factur to count of river is arraysize/countOfRiver
countOfRiver=1.5;
riverLength1=30;
riverLength2=20;
distanceRiverBase=10;

//Atribute zur Steinregion um die Basis
distanceStoneNearTown=6;
numbOfStoneNextBase=1;
stoneCardLength=20;
// Integer division of the stone card length: 20 / 2 gives 10 for both the x and y ranges, and an
// odd length rounds down, so 21 would also give 10.
randomForPolygonPointxStone =stoneCardLength/2;
randomForPolygonPointyStone =stoneCardLength/2;
numberOfStonePolygonPoints=4;
randomForPolygonSizeStone=8;

//nahrungsregion um die Basis
distanceFoodNearTown=6;
numbOfFoodNearTown=3;

//Atribute zur Erzregion
distanceOreNearTown=7;
numbOfOreNextBase=1;
oreCardLength=40;
numberOfOrePolygonPoints=4;
randomForPolygonSizeOre=8;
distanceBetweenBasisOre=12;
// Same halving for ore: 40 / 2 gives 20 on each axis, and a new oreCardLength only carries over if
// it is assigned before this line.
randomForPolygonPointxOre=oreCardLength/2;
randomForPolygonPointyOre=oreCardLength/2;


//Atribute zur Holzregion um die Basis
numbOfWoodNearTown=5;
distanceWoodNearTown=6;
woodCardLength=10;
randomForPolygonSizeWood=10;
distanceBetweenBasisWood=12;
numberOfWoodPolygonPoints=4;

//atribute zur erzeugen der WoodAndRock
distanceBetweenRuneResource=4;
factorForArraySize=60;



}


}
