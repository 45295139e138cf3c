/*
 * Reads and writes single keys of the cluster registry, a key=value properties file found by
 * registryFile. Each call reloads the whole file; a write stores it back with the one key changed,
 * and both public methods are synchronized on the class so this load-change-store sequence does
 * not interleave within the process.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Keys that the program keeps in the cluster registry (OCR). Here the registry is a key=value
 * file: the setting CV_OCR_DATA, else cdata/cvu_ocr.properties in the CRS home.
 */
public class DataUtil
{
  private static File registryFile() throws VerificationException
  {
    String path = VerificationUtil.getConfiguredValue("CV_OCR_DATA", true);
    // When CV_OCR_DATA gives no usable path, the CRS home decides; with neither, no registry can
    // be located.
    if (!VerificationUtil.isStringGood(path))
    {
      String crsHome = VerificationUtil.getCRSHome();
      if (crsHome == null)
      {
        throw new VerificationException("no cluster registry: the CRS home is not known");
      }
      path = crsHome + File.separator + "cdata" + File.separator + "cvu_ocr.properties";
    }
    return new File(path);
  }

  private static Properties load(File file) throws VerificationException
  {
    Properties p = new Properties();
    // A missing file loads as empty, so reads return null and the first write creates it.
    if (file.exists())
    {
      try (InputStream in = new FileInputStream(file))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new VerificationException("cannot read the registry " + file + ": " + e.getMessage(), e);
      }
    }
    return p;
  }

  /** The value of the key; null when the key is not set. */
  public static synchronized String readDataFromOCR(String key) throws VerificationException
  {
    return load(registryFile()).getProperty(key);
  }

  public static synchronized void writeDataToOCR(String key, String value)
    throws VerificationException
  {
    File file = registryFile();
    Properties p = load(file);
    p.setProperty(key, value);
    // Creates the parent directories so the first write into a new cdata directory succeeds.
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file))
    {
      p.store(out, null);
      Trace.out("registry key " + key + " written to " + file);
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write the registry " + file + ": " + e.getMessage(), e);
    }
  }
}
