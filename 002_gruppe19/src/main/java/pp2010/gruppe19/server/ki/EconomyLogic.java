/*
 * Drives the computer player's economy as a small state machine. Each getToDo call runs the step
 * for the current status: one idle workman is sent for wood, then for stone, then for ore, then
 * one builds barracks, and finally control passes to the war logic. A step moves status on only
 * when it succeeds. When no workman is idle, it spawns one instead and tries again on the next
 * call. rebuild interrupts the sequence with a single step and saves the old status in lastStatus,
 * so that step can jump back and resume the war logic afterwards. Commands reach the game as
 * messages added to the server's receive queue under the Ki's comm id.
 */
package pp2010.gruppe19.server.ki;

import java.awt.Point;
import java.util.HashMap;

import pp2010.gruppe19.server.comm.ServerSender;
import pp2010.gruppe19.server.comm.Wrapper;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.units.Barracks;

public class EconomyLogic implements Runnable {

    /**
     * status holds the current step, a KiConstants value or 5. lastStatus is -1 unless a rebuild
     * step is pending, in which case it holds the step to return to.
     */
    private int status, lastStatus;
    private KiLogic myKi;
    /**
     * pause is set true whenever the economy hands over to the war logic, and false by rebuild.
     * created stays true from spawning a workman until some workman gets a job, so this class
     * spawns at most one while waiting.
     */
    private boolean pause, created;
    /**
     * Maps each assigned worker id to the status constant of its job; assigning the same id again
     * overwrites its entry.
     */
    private HashMap<Integer, Integer> task;

    public EconomyLogic(KiLogic ki) {
        myKi = ki;
        status = KiConstants.GETWOOD;
        // -1 marks the normal sequence, not a rebuild.
        lastStatus = -1;
        task = new HashMap<Integer, Integer>();
    }

    public void getToDo() {
        switch (status) {
            case KiConstants.GETWOOD:
                getWood();
                break;
            case KiConstants.GETSTONE:
                getStone();
                break;
            case KiConstants.GETORE:
                getOre();
                break;
            case KiConstants.BUILTBARRACK:
                buildBarracks();
                break;
            // After the barracks step the sequence ends here: the economy pauses and the war logic
            // is resumed, again on every call while status stays 5.
            case 5:
                pause = true;
                getMyKi().getWar().setPause(false);
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the war logic and inserts state as a one-off step. The current status is remembered
     * so that, once that step succeeds, it is restored, lastStatus returns to -1 and war resumes.
     * A second call before then overwrites the remembered status.
     */
    public void rebuild(int state) {
        System.out.println("rebuild aufgerufen" + state);
        pause = false;
        getMyKi().getWar().setPause(true);
        System.out.println("setze last auf: " + status);
        lastStatus = status;
        status = state;
    }

    /**
     * Trains a knight in the first barracks the Ki owns. On success it returns to the step saved
     * by rebuild, or in the normal sequence switches to SAFE, which getToDo treats as idle.
     */
    public void buildKnight() {
        if (getMyKi().getUnits()[Constants.BARRACKS] != null) {
            Barracks barracks = (Barracks) getMyKi().getUnits()[Constants.BARRACKS].firstElement();
            if (buildUnit(Constants.KNIGHT, barracks.getID())) {

                if (lastStatus == -1) {
                    setStatus(KiConstants.SAFE);
                    pause = true;
                    getMyKi().getWar().setPause(false);
                } else {
                    status = lastStatus;
                    lastStatus = -1;
                    pause = true;
                    getMyKi().getWar().setPause(false);
                }
            }
        }
    }

    /**
     * Checks all five resource kinds against COST[typ] and only if each is covered deducts the
     * full cost and queues the unit. For example, with 3 wood against a wood cost of 5, nothing is
     * deducted and false is returned.
     */
    public boolean buildUnit(int typ, int buildingId) {
        boolean res = true;

        for (int i = 0; i < 5; i++) {
            if (getMyKi().getResources()[i] < Constants.COST[typ][i]) {
                res = false;
            }
        }
        if (res) {


            for (int i = 0; i < 5; i++) {
                getMyKi().getResources()[i] -= Constants.COST[typ][i];

            }
            // The emptiness test runs before this unit is added, so a TrainingMessage goes out
            // only for the first unit in the building's queue; later units just wait there.
            if (getMyKi().getTrainedUnits().get(buildingId) == null || getMyKi().getTrainedUnits().get(buildingId).isEmpty()) {
                GameObject obj = getMyKi().createUnit(typ);
                getMyKi().addUnitToTrained(obj, buildingId);

                TrainingMessage trMsg = new TrainingMessage(buildingId, typ);
                getMyKi().getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(trMsg, new ServerSender(getMyKi().getCommId())));
            } else {
                GameObject obj = getMyKi().createUnit(typ);
                getMyKi().addUnitToTrained(obj, buildingId);
            }
            return true;
        }

        return false;
    }

    /**
     * Gives the first idle workman a wood job near its own position, with search radius 50. If
     * none is idle, it spawns a workman unless one is pending, with no wood check, unlike the
     * later steps.
     */
    public void getWood() {
        int workerId = getMyKi().getFirstInactive(Constants.WORKMAN);

        System.out.println("get wood wiederaufgerufen");
        if (workerId != -1) {

            getMyKi().getServerGame().getUnit(workerId).setWorkingForKi(true);

            System.out.println("task gehascht fuer holz: " + workerId);
            task.put(workerId, KiConstants.GETWOOD);
            // A worker was found, so a later shortage may spawn a new one.
            setCreated(false);
             Point wood=getMyKi().searchForNewRessources(Constants.WOOD,getMyKi().getServerGame().getUnitsHash().get(workerId).getPoint(),50);
            MiningMessage minMsg = new MiningMessage(workerId, wood);

            sendMessage(minMsg);
            // The normal sequence moves on to stone; after a rebuild it returns to the saved step
            // and hands over to the war logic.
            if (lastStatus == -1) {
                setStatus(KiConstants.GETSTONE);
            } else {
                System.out.println("nach rebuild:" + lastStatus);
                status = lastStatus;
                lastStatus = -1;
                pause = true;
                getMyKi().getWar().setPause(false);
            }
        } else {

            if (!isCreated()) {

                pause = true;
                // createNewWorker sets pause back to false, so the economy keeps running and
                // retries on the next call.
                createNewWorker();
            }
        }

    }

    public void getStone() {

        int workerId = getMyKi().getFirstInactive(Constants.WORKMAN);
        if (workerId != -1) {
            System.out.println("habe worker stone");
            task.put(workerId, KiConstants.GETSTONE);
            getMyKi().getServerGame().getUnit(workerId).setWorkingForKi(true);
            setCreated(false);
             Point stone=getMyKi().searchForNewRessources(Constants.STONE,getMyKi().getServerGame().getUnitsHash().get(workerId).getPoint(),50);

            MiningMessage minMsg = new MiningMessage(workerId, stone);

            sendMessage(minMsg);
            if (lastStatus == -1) {
                System.out.println("last status -1");
                setStatus(KiConstants.GETORE);
            } else {
                System.out.println("last status: " + lastStatus);
                status = lastStatus;
                lastStatus = -1;
                pause = true;
                getMyKi().getWar().setPause(false);
            }
        } else {
            // Spawning here needs at least the workman's wood cost in stock; other resource kinds
            // are not checked.
            if (!isCreated() && getMyKi().getResources()[Constants.WOOD] >= Constants.COST[Constants.WORKMAN][Constants.WOOD]) {
                System.out.println("kreiere worker");
                pause = true;
                createNewWorker();
            }
        }
    }

    public void getOre() {
        System.out.println("getore");
        int workerId = getMyKi().getFirstInactive(Constants.WORKMAN);
        if (workerId != -1) {

            task.put(workerId, KiConstants.GETORE);
            getMyKi().getServerGame().getUnit(workerId).setWorkingForKi(true);
            setCreated(false);
             Point ore=getMyKi().searchForNewRessources(Constants.ORE,getMyKi().getServerGame().getUnitsHash().get(workerId).getPoint(),50);

            MiningMessage minMsg = new MiningMessage(workerId, ore);

            sendMessage(minMsg);
            if (lastStatus == -1) {

                setStatus(KiConstants.BUILTBARRACK);
            } else {
                status = lastStatus;
                lastStatus = -1;
                pause = true;
                getMyKi().getWar().setPause(false);
            }
        } else {
            if (!isCreated() && getMyKi().getResources()[Constants.WOOD] >= Constants.COST[Constants.WORKMAN][Constants.WOOD]) {
                System.out.println("kreiere worker");
                pause = true;
                createNewWorker();
            }
        }
    }

    public void buildBarracks() {
        int workerId = getMyKi().getFirstInactive(Constants.WORKMAN);
        if (workerId != -1) {

            // The task is recorded before placement is known, so the entry remains even when
            // buildBuilding fails.
            task.put(workerId, KiConstants.BUILTBARRACK);
            setCreated(false);


            // The barracks is placed near the Ki's starting point. Status only advances when
            // resources sufficed and a location was found; otherwise the step repeats on the next
            // call.
            if (buildBuilding(getMyKi().getStartinPoint(), Constants.BARRACKS, workerId)) {

                if (lastStatus == -1) {
                    setStatus(5);
                } else {
                    status = lastStatus;
                    lastStatus = -1;
                    pause = true;
                    getMyKi().getWar().setPause(false);
                }

            }
        } else {
            if (!isCreated() && getMyKi().getResources()[Constants.WOOD] >= Constants.COST[Constants.WORKMAN][Constants.WOOD]) {

                pause = true;
                createNewWorker();
            }
        }
    }

    /**
     * Returns true only when all five resources cover COST[typ] and a free area sized by
     * Constants.buildings[typ] is found within 100 of a point picked within 10 of center. It does
     * not deduct the cost itself.
     */
    public boolean buildBuilding(Point center, int typ, int workerId) {
        boolean resources = true;
        for (int i = 0; i < 5; i++) {
            if (getMyKi().getResources()[i] < Constants.COST[typ][i]) {
                resources = false;
            }
        }

        if (resources) {
            Point randCenter = getMyKi().getRandomPoint(center, 10);

            Point location = getMyKi().searchForFreeArea(randCenter, Constants.buildings[typ][0], Constants.buildings[typ][1], 100);
            // searchForFreeArea signals that there is no room with x == -1.
            if (location.x != -1) {
                getMyKi().getServerGame().getUnit(workerId).setWorkingForKi(true);
                getMyKi().getServerGame().getUnit(workerId).setWorkingForKi(true);
                switch (typ) {
                    case Constants.BARRACKS:
                        getTask().put(workerId, KiConstants.BUILTBARRACK);
                        break;

                    default:
                        break;

                }

                CreateMessage crMsg = new CreateMessage(workerId, typ, getMyKi().getGameId(), location);

                getMyKi().getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(crMsg, new ServerSender(getMyKi().getCommId())));
                return true;
            }else
                return false;
        }
        return false;
    }

    public void createNewWorker() {
        // Spawns the workman directly through the server game, not by message, at a free point
        // within 50 of the starting point, and leaves the economy unpaused.
        Point location = getMyKi().searchForFreePoint(getMyKi().getStartinPoint(), 50);
        getMyKi().getServerGame().createUnit(Constants.WORKMAN, location, getMyKi().getGameId());
        setCreated(true);
        setPause(false);
    }

    /**
     *Managt das Senden von Nachrichten an den Server
     * @param m
     */
    public void sendMessage(Message m) {
        // Posting to the receive queue with the Ki's comm id as sender lets the server handle Ki
        // commands like other received messages.
        Wrapper w = new Wrapper(m, new ServerSender(getMyKi().getCommId()));
        getMyKi().getServerGame().getNetwork().getReceiveQueue().add(w);
    }

    /**
     @param myKi the myKi to set
     */
    public void setMyKi(KiLogic myKi) {
        this.myKi = myKi;
    }

    public KiLogic getMyKi() {
        return myKi;
    }

    /**
     @param pause the pause to set
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     @return the pause
     */
    public boolean isPause() {
        return pause;
    }

    /**
     @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     @param lastStatus the lastStatus to set
     */
    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    /**
     @return the lastStatus
     */
    public int getLastStatus() {
        return lastStatus;
    }

    /**
     * Methode, die bei einem Thread aufgerufen wird.
     */
    @Override
    public void run() {
        // Only logs; the economic steps are driven by calls to getToDo.
        System.out.println("Economy gestartet");
    }

    /**
     @param created the created to set
     */
    public void setCreated(boolean created) {
        this.created = created;
    }

    /**
     @return the created
     */
    public boolean isCreated() {
        return created;
    }

    /**
     @return the task
     */
    public HashMap<Integer, Integer> getTask() {
        return task;
    }

    /**
     * @param task the task to set
     */
    public void setTask(HashMap<Integer, Integer> task) {
        this.task = task;
    }
}
