/*
 * Loads a resource of entries into two parallel vectors: '#' opens a key that ends at ':', newline
 * or '#', and the value runs to the next '#' with newlines dropped. For example "#Keys:Up\nDown#"
 * stores key "keys" with value "UpDown", and that closing '#' also opens the next key.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class TextReader
{

  Vector name;

  Vector value;

  public TextReader(String fname)
  {

    this.name = new Vector();
    this.value = new Vector();

    DataInputStream in = null;

    byte b = 0;

    String key = "";
    String val = "";

    try
    {
      in = new DataInputStream(getClass().getResourceAsStream(fname));

      b = (byte)in.read();

      while (b != -1)
      {
        key = "";
        val = "";

        while (b != -1 && b != '#')
        {
          b = (byte)in.read();
        }

        b = (byte)in.read();

        while (b != -1 && b != ':' && b != '\n' && b != '#')
        {
          key = key + (char)b;

          b = (byte)in.read();
        }

        if (key.trim().length() > 0)
        {
          b = (byte)in.read();

          while (b != -1 && b != '#')
          {
            if (b != '\n')
            {
              val = val + (char)b;
            }
            b = (byte)in.read();
          }

          this.name.addElement(key.toLowerCase().trim());
          this.value.addElement(val.trim());
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    finally
    {
      try
      {
        in.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Lookup ignores case; an unknown key gives index -1, elementAt throws, and null is returned.
   */
  public String get(String str)
  {
    try
    {
      return (String)value.elementAt(name.indexOf(str.toLowerCase()));
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
