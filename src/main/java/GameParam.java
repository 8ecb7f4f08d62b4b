/*
 * Holds the settings and the saved game state and keeps them in the record store "Carrom" as three
 * records: 1 is a sound byte, 2 a vibration byte, 3 the serialized state, where a byte of 1 means
 * on and 0 off. compressToByte and expandToVars must write and read fields in the same order, and
 * readParamsFromDB seeds the store on first run.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameParam
{
  public boolean ispaused = true;

  public boolean soundoff;

  public boolean vibrationoff;

  public int maxscore;

  public boolean isResumable;

  public int j = 0;

  int timeremein;

  byte dog_on_wood;

  int[][] carsx = new int[7][2];

  int[][] woodx = new int[4][2];

  int[][] kidex = new int[4][2];

  int bottom_y;

  int dog_x;

  int dog_y;

  int animationCount;

  int score;

  /**
   * Set by saveParamsToDB and read by insertData: true appends records, false overwrites the given
   * id.
   */
  boolean dbFlag;

  byte game_state;

  byte level;

  byte life;

  boolean[] huddiKhayi = { false, false, false };

  /**
   * Fixed layout of 7 ints, 4 bytes, 3 booleans, an int and a boolean, 40 bytes in all; an
   * exception leaves the result null.
   */
  byte[] compressToByte() {
    ByteArrayOutputStream byteOut = null;
    DataOutputStream out = null;
    byte[] arr = null;

    try {

      byteOut = new ByteArrayOutputStream();
      out = new DataOutputStream(byteOut);

      out.writeInt(j);
      out.writeInt(bottom_y);
      out.writeInt(dog_x);
      out.writeInt(dog_y);
      out.writeInt(timeremein);
      out.writeInt(animationCount);
      out.writeInt(score);
      out.writeByte(game_state);
      out.writeByte(level);
      out.writeByte(life);
      out.writeByte(dog_on_wood);

      for (int i = 0; i < 3; ++i) {
        out.writeBoolean(huddiKhayi[i]);
      }

      out.writeInt(maxscore);
      out.writeBoolean(isResumable);

      arr = byteOut.toByteArray();

    } catch (Exception e) {
    } finally {

      try {
        out.close();
      } catch (Exception e) {
      }
      try {
        byteOut.close();
      } catch (Exception e) {
      }

    }

    return arr;
  }

  /**
   * Reads in the order compressToByte wrote; a short array stops with the exception swallowed, so
   * fields read before it keep their new values.
   */
  void expandToVars(byte[] arr) {
    DataInputStream in = null;
    ByteArrayInputStream byteIn = null;

    try {

      byteIn = new ByteArrayInputStream(arr);
      in = new DataInputStream(byteIn);

      j = in.readInt();
      bottom_y = in.readInt();
      dog_x = in.readInt();
      dog_y = in.readInt();
      timeremein = in.readInt();
      animationCount = in.readInt();
      score = in.readInt();
      game_state = in.readByte();
      level = in.readByte();
      life = in.readByte();
      dog_on_wood = in.readByte();

      for (int i = 0; i < 3; ++i) {
        huddiKhayi[i] = in.readBoolean();
      }

      maxscore = in.readInt();
      isResumable = in.readBoolean();

    } catch (Exception e) {
    } finally {

      try {
        in.close();
      } catch (Exception e) {
      }

    }

  }

  private void insertData(RecordStore db, byte[] arr, int id) {
    try {
      if (dbFlag == true) {
        db.addRecord(arr, 0, arr.length);
      } else {
        db.setRecord(id, arr, 0, arr.length);
      }
    } catch (RecordStoreNotFoundException e) {
    } catch (Exception e) {
    }
  }

  public void saveSettings() {

    saveParamsToDB(false);
  }

  public void saveParamsToDB() {

    saveParamsToDB(true);
  }

  /**
   * With fewer than 3 records the writes append; record ids in a fresh store start at 1, so the
   * appends land on ids 1, 2 and 3. hole decides whether record 3 is written too.
   */
  public void saveParamsToDB(boolean hole) {

    byte[] arr = new byte[1];
    RecordStore db;

    try {

      db = RecordStore.openRecordStore("Carrom", true);

      int count = db.getNumRecords();

      if (count < 3) {
        dbFlag = true;
      } else {
        dbFlag = false;
      }

      if (soundoff == false) {
        arr[0] = 1;
      } else {
        arr[0] = 0;
      }

      insertData(db, arr, 1);

      if (vibrationoff == false) {
        arr[0] = 1;
      } else {
        arr[0] = 0;
      }

      insertData(db, arr, 2);

      if (hole == true) {
        insertData(db, compressToByte(), 3);
      }

      db.closeRecordStore();
    } catch (Exception e) {
    }
  }

  public void readParamsFromDB() {

    RecordStore db;

    try {

      db = RecordStore.openRecordStore("Carrom", true);

      int count = db.getNumRecords();

      // On first run the defaults are saved with all three records so later reads find them.
      if (count < 3) {
        db.closeRecordStore();
        this.initParam();
        this.saveParamsToDB();

        return;
      }

      // Only the sound flag and record 3 are loaded; a 0 byte means sound off.
      soundoff = db.getRecord(1)[0] == 0;

      expandToVars(db.getRecord(3));

      db.closeRecordStore();

    } catch (Exception e) {
    }

  }

  public void initParam()
  {
    j = 0;
  }

  public void setLevel(int l) {
  }

}
