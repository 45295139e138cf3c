/*
 * Interprets the text that the exectask helper returns for individual system checks and turns it
 * into verdicts on a Result object. Almost every public method first asks
 * VerificationUtil.fetchExecResult whether the run succeeded. It then pulls the CV_VAL value, and
 * sometimes the CV_RESULT code or extra tags, and parses it for one attribute such as memory,
 * swap, run level, packages, users, groups or kernel parameters. That figure is compared with the
 * requirement passed in. Status 1 means passed, 3 means the system fell short, 2 mostly means the
 * output could not be obtained or read, and 4 marks a daemon enabled only on other run levels. The
 * class holds no fields, so its methods can be called in any order.
 */
package oracle.ops.verification.framework.nativesystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.PackageConstraint;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.util.GenericUtil;
import oracle.ops.verification.util.ParsingException;

/**
 * This class provides the implementation to verify  
 * the various attributes of the system.
 *
 */
class sExecutionAnalyzer extends ExecutionAnalyzer
{
  /**
   * Keeps no state; every check works solely from its arguments.
   */
  public sExecutionAnalyzer()
  {
  }

  /**
   * Verifies if the given memsize is available in the system.
   *
   * @param etoutput   Output from exectask
   * @param memReqd    Required memory size (in bytes)
   * @param result     verification result object
   * @return boolean   true-  check passed <br>
   *                   false- check failed
   */
  @Override
  public boolean verifyMemory(String etoutput, long memReqd, Result result, boolean forSwapCalc)
  {
    // Converts the byte count into a StorageSize so that both overloads share the parsing and
    // comparison below; forSwapCalc is passed through unchanged.
    return verifyMemory(etoutput, new StorageSize(memReqd, StorageUnit.BYTE), result, forSwapCalc);
  }


  /*
   * This method will verify if system timezone setting is consistent among cluster nodes.
   * @param etoutput Output from exectask
   * @param result  Result object
   * @return boolean  true- successful parsing of exectask output.
   *                  false -Failed on executing task to gather information on system setting.
   */
  @Override
  public boolean verifyTimeZone(String etoutput, Result result) {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyTimeZone...");

    //Fetches the matching end tag <CV_RESULT> and the error if reported.

    if (!VerificationUtil.fetchExecResult(etoutput)) {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckTimeZone failed");
      // Status 2 marks that exectask itself did not run cleanly, as opposed to the check failing
      // on the system's setting.
      result.setStatus(2);

      return false;
    }

    // The CV_RESULT code selects the outcome. 1 means the configuration file is missing, 2 that it
    // has no TZ value, and 3 that the zone file is corrupted. Each is recorded as status 3 with
    // the code itself as result info, so callers can tell the cases apart; any other code falls
    // through to reading the value.
    if (VerificationUtil.fetchVerificationResult(etoutput).equals("1")) {
      result.addTraceInfo("Check TimeZone Consistency failed");
      result.addErrorInfo("Can not find configuration file.");
      result.setStatus(3);
      result.addResultInfo("1");
      return false;
    }
    if (VerificationUtil.fetchVerificationResult(etoutput).equals("2")) {
      result.addTraceInfo("Check TimeZone Consistency failed");
      result.addErrorInfo("configuration file has no value for TZ.");
      result.setStatus(3);
      result.addResultInfo("2");
      return false;
    }
    if (VerificationUtil.fetchVerificationResult(etoutput).equals("3")) {
      // The zone file location is looked up only in this branch, for the error message.
      String tzf = VerificationUtil.getTZFileLoc();
      result.addTraceInfo("Check TimeZone Consistency failed");
      result.addErrorInfo("TZ file in " + tzf + " is corrupted");
      result.setStatus(3);
      result.addResultInfo("3");
      return false;
    }


    //Fetches the text matching the tags:<CV_VAL>,</CV_VAL> from exectask output
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
    // The tag marks the zone entries inside the '#'-separated value; filterValueForTimeZone picks
    // the piece that sits between two pieces carrying it.
    final String cvuTag = "CVU_TZ_INFO";
    // An empty value is still a pass; an empty string is recorded so that the success path adds
    // exactly one result info entry either way.
    if (txtVal == null || txtVal.length() == 0) {
      result.addResultInfo("");
    } else {
      String tzone = filterValueForTimeZone(txtVal, cvuTag);
      result.addResultInfo(tzone);
    }

    result.addTraceInfo("Check TimeZone Consistency successful");
    result.setStatus(1);
    return true;
  }

  /**
   * Verifies if the given memsize is available in the system.
   *
   * @param etoutput   Output from exectask
   * @param memReqd    Required memory size (in bytes)
   * @param result     verification result object
   * @return boolean   true-  check passed <br>
   *                   false- check failed
   */
  @Override
  public boolean verifyMemory(String etoutput, StorageSize memReqd, Result result, boolean forSwapCalc)
  {
    // Reads total memory in one of two formats. The first is a CONTAINER: line of comma-separated
    // key=value pairs; the second is meminfo-style text with MemTotal, HugePages_Total and
    // Hugepagesize. The container branch leaves mem in bytes and the other in kB, and both set
    // memSS with the matching unit for the final comparison with memReqd. A mem of zero is treated
    // as unparseable output.
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyMemory...");
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckMemory failed");
      result.setStatus(2);

      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    double mem = 0;
    StorageSize memSS = null;

    // The container format is recognised only when the trimmed value starts with 'CONTAINER:';
    // anything else goes to the meminfo parser.
    if (VerificationUtil.isStringGood(txtVal) && txtVal.trim().startsWith("CONTAINER:")) // processing container environment
    {
      Trace.out("Processing exectask memory output ("+txtVal+") from  container environment");
      StorageSize containerTotal = null;
      StorageSize hostTotal = null;

      // Possible Outputs
      // CONTAINER: TOTAL=2048M, USED=6144k, USED2=7016, HOST_TOTAL=98405580k
      // CONTAINER: TOTAL=max, USED=6144k, USED2=7016, HOST_TOTAL=98405580k
      // CONTAINER: TOTAL=max, USED=6144k, USED2=7016, HOST_TOTAL=98405580 k
      // CONTAINER: TOTAL=max, USED=6144k, USED2=7016, HOST_TOTAL=10 G

      if (txtVal.contains(":"))
      {
        // Keeps the text after the first colon, e.g. ' TOTAL=2048M, USED=6144k, USED2=7016,
        // HOST_TOTAL=98405580k'; only piece 1 of the split is kept, so text after any second colon
        // is lost.
        txtVal = txtVal.split(":")[1];

        /////////////////
        // Processing  TOTAL=2048M, USED=6144k, USED2=7016, HOST_TOTAL=98405580k
        /////////////////
        Trace.out("Processing (" + txtVal + ")");
        // Pairs are read only when at least one comma is present in the remaining text.
        if (txtVal.contains(","))
        {
          String tokens[] = txtVal.split(",");
          for (String t : tokens)
          {
            Trace.out("Processing (" + t + ")");
            if (t.contains("="))
            {
              // fields[0] is the key and fields[1] the value; keys other than TOTAL and
              // HOST_TOTAL, such as USED and USED2, are ignored in this method.
              String fields[] = t.split("=");
              if (fields[0].trim().equals("TOTAL"))
              {
                String memoryValue = fields[1].trim();
                Trace.out("Container total memory=" + memoryValue + " bytes");
                // A TOTAL of 'max' means no container limit, so containerTotal stays null here and
                // is later filled from HOST_TOTAL.
                if (VerificationUtil.isStringGood(memoryValue) && !memoryValue.equals("max"))
                {
                  // The TOTAL text goes through VerificationUtil.parseStringToNumber and the
                  // result is taken as a byte count.
                  containerTotal = new StorageSize(VerificationUtil.parseStringToNumber(fields[1].trim()), StorageUnit.BYTE);
                }
              }
              else if (fields[0].trim().equals("HOST_TOTAL"))
              {
                // HOST_TOTAL may carry its unit after whitespace: '10 G' gives size 10 and unit
                // 'G'. Without a space the unit defaults to 'B', and the whole text, e.g.
                // '98405580k', is handed to parseStringToNumber.
                String unit="B";
                double size=0.0;
                if (fields[1].split("\\s+").length > 1)
                {
                  size = VerificationUtil.parseStringToNumber(fields[1].split("\\s+")[0].trim());
                  unit = fields[1].split("\\s+")[1].trim();
                  Trace.out("Host total memory=" + size + " units=" + unit);
                }
                else
                {
                  size = VerificationUtil.parseStringToNumber(fields[1].trim());
                }
                hostTotal = new StorageSize(size, unit);
                // Order matters: if TOTAL was 'max' or has not been seen yet, the host total
                // stands in for it, while a numeric TOTAL appearing later overwrites it.
                if (containerTotal == null)
                {
                  containerTotal = hostTotal;
                }
              }
            }
          }
        }

        // The smaller figure wins. A host total above the container total keeps the container
        // limit, e.g. TOTAL=2048M against HOST_TOTAL=10 G keeps 2048M. Otherwise the host total is
        // used, which includes equal values such as when TOTAL was 'max' and the host total was
        // copied into containerTotal.
        if (hostTotal.compareTo(containerTotal, 0) > 0)
        {
          mem = containerTotal.sizeIn(StorageUnit.BYTE);
        }
        else
        {
          Trace.out("Total container memory "+containerTotal.toString()+" is specified to be greater than its hosts total memory "+hostTotal.toString()+" , considering the host memory as a cap for the container.");
          mem = hostTotal.sizeIn(StorageUnit.BYTE);
        }
        // mem is in bytes here, unlike the kB figure produced by the meminfo branch.
        memSS = new StorageSize(mem, StorageUnit.BYTE);
      }

    }
    else // processing no container environment
    {
      String outputLine = null;
      double Memory = 0;
      double HugePages_Total = 0;
      double Hugepagesize = 0;

      String val = null;
      String memInfo = null;

      // Group 3 of each pattern captures the number. The leading (.*) lets the key appear anywhere
      // in the text, which the single-line case below relies on because it applies matches() to
      // the whole line.
      String memTotalRegEx = "(.*)MemTotal:(\\s*)(\\d*)(\\s*)kB(.*)";
      String hugePageTotalRegEx = "(.*)HugePages_Total:(\\s*)(\\d*)(.*)";
      String hugePageSizeRegEx = "(.*)Hugepagesize:(\\s*)(\\d*)(\\s*)kB(.*)";

      Pattern memTotalPattern = null;
      Pattern hughePageTotalPattern = null;
      Pattern hugePageSizePattern = null;

      // A PatternSyntaxException is reported as status 2 with an error entry instead of
      // propagating to the caller.
      try
      {
        memTotalPattern = Pattern.compile(memTotalRegEx);
        hughePageTotalPattern = Pattern.compile(hugePageTotalRegEx);
        hugePageSizePattern = Pattern.compile(hugePageSizeRegEx);
      }
      catch (PatternSyntaxException e)
      {
        result.addTraceInfo("Could not create patterns to parse the output");
        result.addErrorInfo("verifyMemory failed");
        result.setStatus(2);
        return false;
      }

      // Splits on newline only, so each token is one output line.
      StringTokenizer st = new StringTokenizer(txtVal, "\n");

      // txtVal can have 1 of 2 possible values:
      // 1. Multiple specific data values from output, separated by new lines
      // 2. All data values from output, on one line
      int tokenCount = st.countTokens();

      // With several lines, find() runs over every line and a later match overwrites an earlier
      // one, so the last MemTotal, HugePages_Total or Hugepagesize line seen is kept.
      if (tokenCount > 1)
      {
        if (Trace.isLevelEnabled(1))
          Trace.out("\nProcessing memory values from multiple output lines: \n'" + txtVal + "'");

        while (st.hasMoreTokens())
        {
          try
          {
            outputLine = st.nextToken();

            if (Trace.isLevelEnabled(1))
              Trace.out("Processing line: '" + outputLine + "'");

            outputLine = outputLine.trim();

            // check 'outputLine' for the pattern MEM_TOTAL or HugePages_Total
            Matcher m1 = memTotalPattern.matcher(outputLine);
            while (m1.find())
            {
              Memory = VerificationUtil.parseStringToNumber(m1.group(3));
            }

            Matcher m2 = hughePageTotalPattern.matcher(outputLine);
            while (m2.find())
            {
              HugePages_Total = VerificationUtil.parseStringToNumber(m2.group(3));
            }

            Matcher m3 = hugePageSizePattern.matcher(outputLine);
            while (m3.find())
            {
              Hugepagesize = VerificationUtil.parseStringToNumber(m3.group(3));
            }
          }
          catch (NoSuchElementException nse)
          {
            // A NoSuchElementException is only traced, and the loop moves on with whatever values
            // were already found.
            Trace.out("NOSUCHELEMENTEXCEPTION: while processing available memory");
          }
        }
      }
      else
      {
        // With a single token all values are on one line, and each pattern is applied to the whole
        // line with matches(); the greedy (.*) groups around each key let it be found at any
        // position.
        outputLine = st.nextToken();
        outputLine = outputLine.trim();

        if (Trace.isLevelEnabled(1))
          Trace.out("\nProcessing all memory values from one output line: \n'" + outputLine + "'");

        memInfo = outputLine;
        Matcher m1 = memTotalPattern.matcher(outputLine);

        if (m1.matches())
        {
          Memory = VerificationUtil.parseStringToNumber(m1.group(3));
        }

        Matcher m2 = hughePageTotalPattern.matcher(outputLine);
        if (m2.matches())
        {
          HugePages_Total = VerificationUtil.parseStringToNumber(m2.group(3));
        }

        Matcher m3 = hugePageSizePattern.matcher(outputLine);
        if (m3.matches())
        {
          Hugepagesize = VerificationUtil.parseStringToNumber(m3.group(3));
        }
      }

      if (Trace.isTraceEnabled())
        Trace.out("Memory: '" + Memory + "' " + "HugePages_Total: '" + HugePages_Total + "' " + "Hugepagesize: '" + Hugepagesize + "'");

      // For swap sizing, memory held as huge pages is subtracted, with both terms in kB because
      // Hugepagesize is reported in kB. Example: MemTotal 16000000 kB, HugePages_Total 1024 and
      // Hugepagesize 2048 kB give 16000000 - 2097152 = 13902848 kB.
      if (forSwapCalc)
      {
        Memory = (double)Memory - (HugePages_Total * Hugepagesize);
      }

      // memSS is labelled as kB while mem keeps the same raw number, used for the zero test and
      // the trace text.
      memSS = new StorageSize(Memory, StorageUnit.KBYTE);
      mem = Memory;
    }

    // check if mem value parsed from output is valid or not
    if (mem == 0)
    {
      // mem stays 0 when no MemTotal figure was found or a container total of zero was read; this
      // is reported as status 2 rather than as too little memory.
      result.addTraceInfo("Could not parse output from exectask");
      result.addErrorInfo("CheckAvailMemory failed");
      result.setStatus(2);
      return false;
    }

    if (memSS.compareTo(memReqd) >= 0)
    {
      // The measured memSS is recorded on both outcomes so that callers can show the figure found
      // next to the requirement.
      result.addResultInfo(memSS);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("***Memory check failed. Reqd: " +
                          memReqd + ", avail: " + mem);
      result.addErrorInfo("verifyMemory failed");
      result.addResultInfo(memSS);
      result.setStatus(3);
      return false;
    }
  }


  /**
   * Verifies if the given memsize is available in the system.
   *
   * @param etoutput   Output from exectask
   * @param memReqd    Required memory size (in bytes)
   * @param result     verification result object
   * @return boolean   true-  check passed <br>
   *                   false- check failed
   */
  @Override
  public boolean verifyAvailMemory(String etoutput, long memReqd, Result result)
  {
    // Same delegation as the long overload of verifyMemory: the byte count is wrapped in a
    // StorageSize.
    return (verifyAvailMemory(etoutput,new StorageSize(memReqd, StorageUnit.BYTE),result));
  }

  /**
   * Computes available memory. In a container it is the lower of TOTAL and HOST_TOTAL minus USED,
   * in bytes. Otherwise it is the sum of MemFree, Buffers, SwapCached and Cached in kB, plus free
   * huge pages times the huge page size. Status 1 when the figure reaches memReqd, 3 when below,
   * and 2 when exectask failed or the figure comes out as zero.
   */
  @Override
  public boolean verifyAvailMemory(String etoutput, StorageSize memReqd, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyAvailMemory...");
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckAvailMemory failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    double avlMem = 0;
    StorageSize avlMemSS = null;
    if (VerificationUtil.isStringGood(txtVal) && txtVal.trim().startsWith("CONTAINER:")) // processing container environment
    {
      Trace.out("Processing exectask available memory output ("+txtVal+") from CONTAINER environment");
      StorageSize containerTotal = null;
      StorageSize containerUsed = null;
      StorageSize hostTotal = null;

      // Possible Outputs
      // CONTAINER: TOTAL=2048M, USED=6144k, USED2=7016, HOST_TOTAL=98405580k
      // CONTAINER: TOTAL=max, USED=6144k, USED2=7016, HOST_TOTAL=98405580k

      if (txtVal.contains(":"))
      {
        // Keeps only what follows the first colon, the comma-separated key=value pairs.
        txtVal = txtVal.split(":")[1];

        /////////////////
        // Processing  TOTAL=2048M, USED=6144k, USED2=7016, HOST_TOTAL=98405580k
        /////////////////
        Trace.out("Processing (" + txtVal + ")");
        if (txtVal.contains(","))
        {
          String tokens[] = txtVal.split(",");
          for (String t : tokens)
          {
            Trace.out("Processing (" + t + ")");
            if (t.contains("="))
            {
              String fields[] = t.split("=");
              // Unlike verifyMemory, USED is read here too, because it is subtracted from the
              // chosen total below.
              if (fields[0].trim().equals("TOTAL"))
              {
                String memoryValue = fields[1].trim();
                Trace.out("Container total memory=" + memoryValue + " bytes");
                if (VerificationUtil.isStringGood(memoryValue) && !memoryValue.equals("max"))
                {
                  containerTotal = new StorageSize(VerificationUtil.parseStringToNumber(fields[1].trim()), StorageUnit.BYTE);
                }
              }
              else if (fields[0].trim().equals("USED"))
              {
                Trace.out("Container used memory=" + fields[1].trim() + " bytes");
                // USED goes through VerificationUtil.parseStringToNumber and the result is taken
                // as bytes.
                containerUsed = new StorageSize(VerificationUtil.parseStringToNumber(fields[1].trim()), StorageUnit.BYTE);
              }
              else if (fields[0].trim().equals("HOST_TOTAL"))
              {
                // As in verifyMemory, a space inside the HOST_TOTAL value separates number and
                // unit, and a value without one is read in bytes.
                String unit="B";
                double size=0.0;
                if (fields[1].split("\\s+").length > 1)
                {
                  size = VerificationUtil.parseStringToNumber(fields[1].split("\\s+")[0].trim());
                  unit = fields[1].split("\\s+")[1].trim();
                  Trace.out("Host total memory=" + size + " units=" + unit);
                }
                else
                {
                  size = VerificationUtil.parseStringToNumber(fields[1].trim());
                }
                hostTotal = new StorageSize(size, unit);
                // A 'max' TOTAL, or one not yet seen, is replaced by the host total; a numeric
                // TOTAL seen afterwards overwrites it.
                if (containerTotal == null)
                {
                  containerTotal = hostTotal;
                }
              }
            }
          }
        }

        // The host total becomes the cap only when strictly smaller; equal values take the
        // container branch, which gives the same number.
        if (hostTotal.compareTo(containerTotal, 0) < 0)
        {
          Trace.out("Total container memory "+containerTotal.toString()+" is specified to be greater than its hosts total memory "+hostTotal.toString()+" , considering the host memory as a cap for the container.");
          avlMem = hostTotal.sizeIn(StorageUnit.BYTE);
        }
        else
        {
          avlMem = containerTotal.sizeIn(StorageUnit.BYTE);
        }
        // Example: TOTAL=2048M under a larger host keeps the container total, and USED is then
        // subtracted to give the free bytes; without a USED pair the whole total counts as free.
        if (containerUsed != null)
        {
          avlMem -= containerUsed.sizeIn(StorageUnit.BYTE);
        }
        avlMemSS = new StorageSize(avlMem, StorageUnit.BYTE);
      }
    }
    else // processing no container environment
    {
      // Whitespace splitting turns text such as 'MemFree: 1000 kB Buffers: 50 kB' into key tokens
      // ending in a colon, number tokens and unit tokens, whether the entries arrived on separate
      // lines or on one.
      String splited[] = txtVal.split("\\s+");
      HashMap<String, StorageSize> memTypeValue = new HashMap<String, StorageSize>();
      // SwapCached is listed before Cached because 'SwapCached:' also contains 'Cached'. The first
      // matching name wins and the loop breaks, so in the reverse order that token would be split
      // into 'Swap' and 'Cached:'.
      String[] tokens = {"MemFree", "Buffers", "SwapCached", "Cached", "Hugepagesize", "HugePages_Free"};
      List<String> filteredLines = new ArrayList<String>();

      for (String line : splited)
      {
        line = line.trim();

        if (line.length() == 0)
          continue;

        // A token with a colon is kept only if it holds one of the names; other keys such as
        // 'MemTotal:' are dropped, while their numbers and units still pass through as plain
        // tokens.
        if (line.contains(":"))
        {
          // keep only the named entries of interest
          for (String token : tokens)
          {
            if (line.contains(token))
            {
              // When text is glued in front of the name, e.g. 'xMemFree:', it is split into 'x'
              // and 'MemFree:' so that the key token starts at the name.
              if (!line.startsWith(token))
              {
                filteredLines.add(line.substring(0, line.indexOf(token)));
                filteredLines.add(line.substring(line.indexOf(token)));
              }
              else
              {
                filteredLines.add(line);
              }
              break;
            }
          }
        }
        else
        {
          filteredLines.add(line);
        }
      }

      String key = null;
      String value = null;
      String unit = null;

      // format of each line: name: value unit
      // example: MemFree: 192 Kb
      for (String line : filteredLines)
      {
        // A small state machine: a key token opens an entry, the next plain token is its value,
        // and any later plain tokens become its unit, the last one winning. Example: 'MemFree:',
        // '1000', 'kB' stores MemFree = 1000 kB when the next key token arrives.
        if (line.contains(":"))
        {
          // The pending entry is only stored once it has a value; a key that has no value yet is
          // simply replaced by the next key.
          if (key != null && value != null)
          {
            try
            {
              // A value that does not parse is traced and dropped, and the key still advances to
              // the new one.
              double total = VerificationUtil.parseStringToNumber(value);
              memTypeValue.put(key, new StorageSize(total, unit));
            }
            catch (NumberFormatException e)
            {
              Trace.out("NUMBERFORMATEXCEPTION: cannot parse '" + value + "' into a long value");
            }

            key = line.substring(0, line.indexOf(":"));
            value = null;
            unit = null;
          }
          else
          {
            key = line.substring(0, line.indexOf(":"));
          }
        }
        else
        {
          // Plain tokens before any kept key are ignored. Tokens that belonged to a dropped key
          // attach to the previous key; since its value is already set, they can only change its
          // unit.
          if (key != null)
          {
            if (value != null)
              unit = line;
            else
              value = line;
          }
        }
      }

      // just in case the last entry is missed
      if (key != null && value != null)
      {
        // The final entry has no later key token to flush it, so it is stored here.
        try
        {
          double total = VerificationUtil.parseStringToNumber(value);
          memTypeValue.put(key, new StorageSize(total, unit));
        }
        catch (NumberFormatException e)
        {
          Trace.out("NUMBERFORMATEXCEPTION: cannot parse '" + value + "' into a long value");
        }
      }

      for (String type : memTypeValue.keySet())
      {
        Trace.out(type + "=" + memTypeValue.get(type).toString());
      }
      // Free huge pages are not summed with the rest; the page count and page size are collected
      // first and multiplied after the loop.
      double numberOfFreeHugePages = 0;
      double hugePageSize = 0.0;
      // Every entry except Hugepagesize and HugePages_Free is summed in kB. The free page count is
      // only multiplied by the page size after the loop.
      for (String type : memTypeValue.keySet())
      {
        if (type.equalsIgnoreCase("Hugepagesize"))
        {
          hugePageSize = memTypeValue.get(type).sizeIn(StorageUnit.KBYTE);
        }
        else if (type.equalsIgnoreCase("HugePages_Free"))
        {
          numberOfFreeHugePages = memTypeValue.get(type).sizeIn(StorageUnit.BYTE);
        }
        else
        {
          // The HashMap's iteration order has no effect on the sum.
          avlMem += memTypeValue.get(type).sizeIn(StorageUnit.KBYTE);
        }
      }
      Trace.out("Available Memory before adding hugepages: '" + avlMem + "'");
      // Example: MemFree 1000000, Buffers 50000, Cached 2000000 and SwapCached 0 kB sum to 3050000
      // kB; with 512 free pages of 2048 kB the total becomes 3050000 + 1048576 = 4098576 kB.
      avlMem += (hugePageSize * numberOfFreeHugePages);
      Trace.out("Available Memory after adding hugepages: '" + avlMem + "'");

      // avlMem is in kB in this branch and in bytes in the container branch; avlMemSS carries the
      // matching unit.
      avlMemSS = new StorageSize(avlMem, StorageUnit.KBYTE);
    }

    // A zero total means none of the expected figures were parsed, and it is reported as status 2
    // rather than as a shortfall.
    if (avlMem == 0)
    {
      result.addTraceInfo("Could not parse output from exectask");
      result.addErrorInfo("CheckAvailMemory failed");
      result.setStatus(2);
      return false;
    }

    if (avlMemSS.compareTo(memReqd) >= 0)
    {
      // The measured size is added to the result info on both pass and fail.
      result.addResultInfo(avlMemSS);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("*** Available Memory check failed. Reqd: " + memReqd + ", avail: " + avlMem);
      result.addErrorInfo("CheckAvailMemory failed");
      result.addResultInfo(avlMemSS);
      result.setStatus(3);
      return false;
    }
  }

  /**
   * Passes when the process state text reported by exectask contains none of the letters T, X or
   * Z. Status 3 covers both a blank state and a bad one, and the state text is recorded as result
   * info whenever it is not blank.
   */
  @Override
  public boolean verifyProcessAlive(String etoutput, String procName, Result result) {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyProcessAlive...");
    if (!VerificationUtil.fetchExecResult(etoutput)) {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckProcessAlive failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();
    // Blank output is a failed check with status 3, not an exectask error.
    if (txtVal.length() == 0 || txtVal.equals(" ")) {
      result.addTraceInfo("*** Process alive check failed. Unexpected pattern");
      result.addErrorInfo("CheckProcessAlive failed");
      result.setStatus(3);
      return false;
    }

    // Find out S value for process is not starting with T, X or Z

    int stopped = txtVal.indexOf("T");
    int dead = txtVal.indexOf("X");
    int defunct = txtVal.indexOf("Z");

    // Each letter is searched anywhere in the text and case-sensitively, so 'S' or 'R+' passes
    // while 'Z' or 'T' fails, as would any other text containing an uppercase T, X or Z.
    if ((stopped == -1) && (dead == -1) && (defunct == -1)) {
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }

    else {

      result.addTraceInfo("*** Process alive check failed. Status: " +
              txtVal);
      result.addErrorInfo("CheckProcessAlive failed");
      result.addResultInfo(txtVal);
      result.setStatus(3);
      return false;
    }
  }

  /**
   * Reads the DEFAULT tag of the exectask value. Text containing 'run-level N' is compared with
   * runLvlReqd, and a negative runLvlReqd disables that comparison. Text containing '.target'
   * always passes: multi-user.target is reported as level 3 and graphical.target as 5. Text of
   * neither form is status 2.
   */
  @Override
  public boolean verifyRunlevel(String etoutput, int runLvlReqd, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyRunlevel...");


    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckRunlevel failed");
      result.setStatus(2);

      return false;
    }

    String runlevelOut = VerificationUtil.fetchVerificationValue(etoutput);

    //Fetches the text matching the tags: <DEFAULT>,</DEFAULT> from runlevelOut
    String txtVal = VerificationUtil.fetchTextByTags(runlevelOut,
                                                     "DEFAULT");

    txtVal = txtVal.trim();

    // Pattern.matches needs the whole text to match and .* stops at line breaks, so only
    // single-line text containing 'run-level ' qualifies.
    boolean bMatched = Pattern.matches(".*run-level .*", txtVal);

    if (bMatched)
    {
      // 'run-level ' is ten characters long, so start = index + 9 lands on its trailing space and
      // end = index + 12 takes three characters. Example: in 'run-level 3 Jan', index 0 gives
      // substring(9, 12) = ' 3 ', trimmed to '3'.
      int start = txtVal.indexOf("run-level ") + 9;
      int end = txtVal.indexOf("run-level ") + 12;

      String val = txtVal.substring(start, end);
      val = val.trim();

      int runLvl = 0;
      try
      {
        runLvl = Integer.parseInt(val);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        // An unparsable level becomes -1, which fails any enabled check because the comparison
        // only runs for non-negative runLvlReqd.
        runLvl = -1;
      }


      // A runLvlReqd below zero skips the comparison, so any parsed level, even -1, passes.
      if (runLvlReqd >= 0)
      { // check enabled
        if (runLvl != runLvlReqd)
        {
          result.addTraceInfo("*** Run level check failed. Reqd: " +
                              Integer.toString(runLvlReqd) + ", found: " +
                              val);
          result.addErrorInfo("CheckRunlevel failed");
          result.addResultInfo(val);
          result.setStatus(3);
          return false;
        }
      }

      // The raw text, not the parsed integer, is what gets recorded.
      result.addResultInfo(val);
      result.setStatus(1);
    }
    else if (VerificationUtil.isStringGood(txtVal) && txtVal.contains(".target"))
    {
      Trace.out("The obtained run level is of the form/type from RHEL7/OL7 release and further");
      // contentEquals needs an exact match of the trimmed text; for these two targets the
      // equivalent level number is recorded first and the target name second.
      if (txtVal.contentEquals("multi-user.target"))
      {
        Trace.out("Run level is multi-user.target which is equivalent to runlevel 3");
        result.addResultInfo("3");
        result.addResultInfo(txtVal);
        result.setStatus(1);
        return true;
      }
      else if (txtVal.contentEquals("graphical.target"))
      {
        Trace.out("Run level is graphical.target which is equivalent to runlevel 5");
        result.addResultInfo("5");
        result.addResultInfo(txtVal);
        result.setStatus(1);
        return true;
      }
      Trace.out("Run level is : " + txtVal);
      // For any other target the REQUIRES tag is consulted. If it names multi-user.target or
      // graphical.target, level 3 or 5 is added together with an annotated name, and the plain
      // target name is added after that in every case.
      String requiresRunlevel = VerificationUtil.fetchTextByTags(runlevelOut,"REQUIRES");
      Trace.out("Requires run level is : " + requiresRunlevel);
      if (VerificationUtil.isStringGood(requiresRunlevel))
      {
        requiresRunlevel.trim();
        if (requiresRunlevel.contains("multi-user.target"))
        {
          Trace.out("Requires run level is multi-user.target which is equivalent to runlevel 3 ");
          result.addResultInfo("3");
          result.addResultInfo(txtVal + " ( multi-user.target )");
        }
        else if (requiresRunlevel.contains("graphical.target"))
        {
          Trace.out("Requires run level is graphical.target which is equivalent to runlevel 5 ");
          result.addResultInfo("5");
          result.addResultInfo(txtVal + " ( graphical.target )");
        }
      }
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("*** Run level check failed. Unexpected pattern");
      result.addErrorInfo("CheckRunlevel failed");
      // Text that has neither the run-level form nor a target name is reported as status 2.
      result.setStatus(2);
      return false;
    }

    return true;
  }

  /* This function extracts the line containing the daemon name from exectask output.
   *    It gets information about the configuration of daemon on runlevels and checks for daemon
   *    configuration status on the current runlevel.
   *    @param daemonName The daemon name for which the check has to perform.
   *    @param etoutput output from exectask command
   *    @param currentRunLevel the current runlevel
   *    @param result  The result object containing the information
   *    @return status of daemon configured check.
   */
  @Override
  public boolean verifyDaemonConfigured(String daemonName, String etoutput, String currentRunLevel, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyDaemonConfigured...");

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Check Daemon Configured failed");
      result.setStatus(2);
      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
    txtVal = txtVal.trim();

    // A bare 'enabled' or 'disabled' value, compared ignoring case, decides the check at once;
    // 'disabled' gives status 3 with a trace entry but no error entry.
    if("enabled".equalsIgnoreCase(txtVal))
    {
      Trace.out("daemon "+daemonName+" found configured");
      result.setStatus(1);
      return true;
    }
    else if("disabled".equalsIgnoreCase(txtVal))
    {
      result.addTraceInfo("*** Daemon not found configured");
      result.setStatus(3);
      return false;
    }

    // Otherwise the value is a per-level listing. Everything up to and including the first
    // occurrence of the daemon name is cut off so that only level:state pairs remain, e.g. 'svc
    // 0:off 1:off 2:on 3:on' becomes ' 0:off 1:off 2:on 3:on'.
    if(txtVal.contains(daemonName))
    {
      txtVal= txtVal.substring(txtVal.indexOf(daemonName)+daemonName.length());
    }
    Trace.out("Processing the filtered output String : "+txtVal);
    // The leading space yields an empty first element, which has no colon and is passed over.
    String[] runlevelStatusArray=txtVal.split("\\s+");
    boolean isDaemonConfigured=false; // used to indicate if daemon is configured for any runlevel or not
    boolean isDaemonConfiguredForReqLevel=false; // used to indicate if configured for requested runlevel

    if(runlevelStatusArray != null && runlevelStatusArray.length > 0)
    {
      String runLvl=null;
      boolean isConfigured=false;
      for(String runlevelStatus : runlevelStatusArray)
      {
        String[] levelStatus=runlevelStatus.split(":");

        // Tokens without a colon keep the level and state of the previous token.
        if (levelStatus != null && levelStatus.length > 1)
        {
          runLvl=levelStatus[0];
          Trace.out("The level is "+runLvl + " and the status is "+levelStatus[1]);
          // Only 'on', ignoring case and surrounding space, counts as configured.
          isConfigured=levelStatus[1].trim().equalsIgnoreCase("on")?true:false;
        }

        if(isConfigured)
        {
          Trace.out("Daemon ("+daemonName+") is configured for run level ("+runLvl+" )");
          isDaemonConfigured=true;
          if(VerificationUtil.isStringGood(currentRunLevel) && VerificationUtil.isStringGood(runLvl))
          {
            // Example: with currentRunLevel '3', '2:on' sets isDaemonConfigured but does not match
            // the level; '3:on' then matches and ends the loop.
            if(currentRunLevel.equalsIgnoreCase(runLvl.trim()))
            {
              isDaemonConfiguredForReqLevel=true;
              break;
            }
          }
        }
      }

      // Configured on some level but not the current one gives status 4 and still returns true;
      // configured on none gives status 3.
      if(isDaemonConfigured)
      {
        if(isDaemonConfiguredForReqLevel)
        {
          result.setStatus(1);
          return true;
        }
        else
        {
          result.setStatus(4);
          return true;
        }
      }
      else
      {
        result.addTraceInfo("*** Daemon not found configured");
        result.setStatus(3);
        return false;
      }
    }
    else
    {
      result.addTraceInfo("*** Daemon configured check failed. Unexpected pattern");
      result.addErrorInfo("Check Daemon Configured failed");
      result.setStatus(2);
      return false;
    }
  }

  /**
   * Passes when the reported machine type matches any entry of archValList, or when the list is
   * null or empty. A CV_RESULT code other than '0' is status 2, and the matching machine type is
   * recorded on a pass.
   */
  @Override
  public boolean verifyArchitecture(String etoutput, List<String> archValList,
                                    Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyArchitecture...");

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckArchitecture failed");
      result.setStatus(2);

      return false;
    }
    if (!VerificationUtil.fetchVerificationResult(etoutput).equals("0"))
    {
      result.addTraceInfo("Architecture retrieval failed");
      result.addErrorInfo("Check for Architecture failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();

    boolean bMatched = false;

    if (archValList == null || archValList.size() == 0)
      bMatched = true;
    else
    {
      for (String archVal : archValList) // SPARC, sparc, x86, ia64, x86_64, amd64
      {
        if (bMatched) // break if something has matched already
          break;

        // 'x86' matches any type ending in 86, e.g. i386 or i686, but not x86_64, which needs its
        // own entry.
        if (archVal.equalsIgnoreCase("x86"))
          bMatched |= txtVal.endsWith("86");
        else // for SPARC: must be intrisically case sensitive
        {
          // Other entries are regular expressions matched as a prefix of the whole text: 'sparc'
          // plus '.*' matches 'sparcv9' but not 'SPARC', and regex characters in the entry keep
          // their meaning.
          String archEx = archVal + ".*";
          bMatched |= Pattern.matches(archEx, txtVal);
        }
      }
    }
    if (bMatched)
    {
      result.addTraceInfo("Pattern matched with: " + txtVal);
      result.addTraceInfo("System architecture passed");
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }
    else
    {
      // The empty-value case is only reached when the list is non-empty and nothing matched; it is
      // status 2, not a mismatch.
      if (txtVal == null || txtVal.length() == 0)
      {
        result.addTraceInfo("Architecure information couldn't be retrieved from the system");
        result.addErrorInfo("Architecture check failed");
        result.setStatus(2);
        return false;
      }
      result.addTraceInfo("Pattern did not match: " + txtVal);
      result.addTraceInfo("*** Architecture check failed. Unexpected pattern");
      result.addErrorInfo("Architecture check failed");
      result.addResultInfo(txtVal);
      result.setStatus(3);
      return false;
    }

  }

  /**
   * Treats the package as installed unless the value carries a 'package ... is not installed' or a
   * 'modinfo: could not find module' message. When installed, each PACKAGE block becomes a map
   * with NAME, ARCH and VERSION, and the list of maps is added as one result info object.
   */
  @Override
  public boolean verifyPackage(String etoutput, String pkgname, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyPackage...");


    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckPackage failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    String pkgInfo = VerificationUtil.fetchTextByTags(txtVal, "PKG_INFO");

    // In the PKG_INFO form the text is '|'-separated, and the piece at index 1 replaces the value
    // used for matching and for the PACKAGE blocks.
    if (VerificationUtil.isStringGood(pkgInfo)) { // in new format
        String pkgInfoArr[] = pkgInfo.split("\\|");
        if (pkgInfoArr != null && pkgInfoArr.length > 1) { // package installed message is in the first token
          txtVal = pkgInfoArr[1].trim();
        }
    }

    // .* does not cross line breaks and matches() spans the whole text, so these messages are
    // recognised only when txtVal is a single line.
    boolean bMatched = Pattern.matches(".*package.*is not installed.*",
                                       txtVal);
    bMatched |= Pattern.matches(".*modinfo: could not find module .*",txtVal);
    
    if (!bMatched)
    {
      List<HashMap<String,String>> packageInfoList = new ArrayList<HashMap<String,String>>();
      try
      {
        Vector packageStrs = null;
        // Each block returned by getAllStrByTags gives one map in packageInfoList, in the order
        // returned.
        packageStrs = GenericUtil.getAllStrByTags(txtVal, "PACKAGE");
        for (Object str : packageStrs)
        {
          HashMap<String, String> packageInfo = new HashMap<String, String>();

          packageInfo.put("NAME", GenericUtil.getValueByKey(
              str.toString(),
              "NAME"
              ));

          packageInfo.put("ARCH", GenericUtil.getValueByKey(
              str.toString(),
              "ARCH"
              ));

          packageInfo.put("VERSION", GenericUtil.getValueByKey(
              str.toString(),
              "VERSION"
              ));

          packageInfoList.add(packageInfo);
        }
      }
      catch(ParsingException p)
      {
        // A parsing failure is status 2 with only a trace entry, unlike the not-installed case,
        // which is status 3 with an error entry.
        Trace.out("Parsing Exception, while parsing: " + txtVal);
        result.addTraceInfo("*** Package check failed. Unexpected pattern: " + txtVal);
        result.setStatus(2);
        return false;
      }
      result.addResultInfo((Object) packageInfoList);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("*** Package check failed. Unexpected pattern");
      // result should contain package name
      result.addErrorInfo("CheckPackage failed for " + pkgname);
      result.setStatus(3);
      return false;
    }

  }
  
  /**
   * Uses the same installed test as the other overload but without the modinfo message, then
   * judges the found package against pkgCon's qualifier. INRANGE checks every MIN, MAX, EX and
   * EXF/EXT bound. GTE compares with the first reference entry. Any other qualifier passes once
   * the package is present.
   */
  @Override
  public boolean verifyPackage(String etoutput, PackageConstraint pkgCon, Result result)
  {
      // pkgname is the constraint's key data; its length is what INRANGE strips from the front of
      // both the found and the reference strings.
      String pkgname = pkgCon.getKeyData();
      Trace.out("==== Inside verifyPackage with constraint...");
      result.addTraceInfo("*** Inside verifyPackage with constraint...");

      if (!VerificationUtil.fetchExecResult(etoutput))
        {
          Trace.out("==== verifyPackage: Exectask result failed");
          result.addTraceInfo("Exectask result failed");
        result.addErrorInfo("CheckPackage failed");
        result.setStatus(2);

        return false;
        }

      String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

      String pkgInfo = VerificationUtil.fetchTextByTags(txtVal, "PKG_INFO");

      if (VerificationUtil.isStringGood(pkgInfo)) { // in new format
          String pkgInfoArr[] = pkgInfo.split("\\|");
          if (pkgInfoArr != null && pkgInfoArr.length > 1) { // package installed message is in the first token
            txtVal = pkgInfoArr[1].trim();
          }
      }

        boolean bMatched = Pattern.matches(".*package.*is not installed.*", txtVal);
        if (!bMatched)
        {
            try
          {
            Vector packageStrs = null;
            packageStrs = GenericUtil.getAllStrByTags(txtVal, "PACKAGE");
            // txtVal becomes NAME-VERSION of each block in turn, so the last PACKAGE block
            // decides; e.g. NAME 'pkg' and VERSION '2.17-55' give 'pkg-2.17-55'.
            for (Object str : packageStrs) {
              txtVal
                      = GenericUtil.getValueByKey(str.toString(), "NAME") + "-"
                      + GenericUtil.getValueByKey(str.toString(), "VERSION");
            }
          }
          catch(ParsingException p)
          {
            Trace.out("Parsing Exception, while parsing: " + txtVal);
            result.addTraceInfo("*** Package check failed. Unexpected pattern: " + txtVal);
            result.setStatus(2);
            return false;
          }


          // pkgCon must supply a non-null qualifier, since equals is called on it directly.
          if(pkgCon.getQualifier().equals("INRANGE"))
                  {
                    Trace.out("==== checking qualifiers: INRANGE ");
                    boolean failed = false;String cause = null;
                    // Cutting pkgname's length off the front keeps the separating dash: for
                    // pkgname 'pkg' and txtVal 'pkg-2.17', avlVer is '-2.17'. This relies on
                    // txtVal beginning with a name as long as pkgname. Reference strings are cut
                    // the same way, so both sides carry the dash when compareVersions splits on
                    // '-'.
                    String avlVer = txtVal.substring(pkgname.length());
                    Trace.out("==== Available package version: " + avlVer);

                    Vector rdVec = pkgCon.getRefData();
                    String[] drt = (String[])rdVec.toArray(new String[rdVec.size()]);
                    // Every entry is checked and failed is never reset, so one violated bound
                    // fails the check, and cause keeps the last violation found. Each entry is a
                    // marker followed by a full NAME-VERSION string, e.g. '#CV_MIN)pkg-2.12'.
                    for(int i=0;i<drt.length;i++)
                    {
                      if(drt[i].startsWith("#CV_MAX)")){
                        String refPkg = drt[i].substring("#CV_MAX)".length());
                        String refVer = refPkg.substring(pkgname.length());
                  Trace.out("==== MAX drt for: " + refVer);
                  // A positive compareVersions result counts as above the maximum, a negative one
                  // below the minimum, and zero as an excluded match.
                  if (VerificationUtil.compareVersions(avlVer, refVer, "-") > 0) {
                    cause = "Max limit " + refPkg;
                    failed = true;
                        }
                      }
                      else if(drt[i].startsWith("#CV_MIN)")){
                        String refPkg = drt[i].substring("#CV_MIN)".length());
                        String refVer = refPkg.substring(pkgname.length());
                  Trace.out("==== MIN drt for: " + refVer);
                  if (VerificationUtil.compareVersions(avlVer, refVer, "-") < 0) {
                    cause = "Min limit " + refPkg;
                    failed = true;
                  }
                      }
                      else if(drt[i].startsWith("#CV_EX)")){
                        String refPkg = drt[i].substring("#CV_EX)".length());
                        String refVer = refPkg.substring(pkgname.length());
                  Trace.out("==== EX drt for: " + refVer);
                  if (VerificationUtil.compareVersions(avlVer, refVer, "-") == 0) {
                    cause = "Exclude "
                        + refPkg;
                    failed = true;
                  }
                      }
                      else if(drt[i].startsWith("#CV_EXF)")){
                         // An EXF entry holds a lower and an upper bound,
                         // '#CV_EXF)pkg-2.15#CV_EXT)pkg-2.18', and the package fails when its
                         // version lies within them, ends included. Example: version 2.17 fails
                         // with cause 'Exclude range [pkg-2.15,pkg-2.18]'.
                         String refPkgLB = drt[i].substring("#CV_EXF)".length(),drt[i].indexOf("#CV_EXT)"));
                         String refVerLB = refPkgLB.substring(pkgname.length());
                         Trace.out("==== EXF drt for: " + refVerLB);
                         String refPkgUB = drt[i].substring(drt[i].indexOf("#CV_EXT)")+"#CV_EXT)".length());
                         String refVerUB = refPkgUB.substring(pkgname.length());
                         Trace.out("==== EXT drt for: " + refVerUB);
                         if(VerificationUtil.compareVersions(avlVer,refVerLB,"-") >= 0 &&
                            VerificationUtil.compareVersions(avlVer,refVerUB,"-") <= 0)
                         {
                        cause = "Exclude range [" + refPkgLB + "," + refPkgUB + "]";
                    failed = true;
                  }
                      }
                    }

              // The found NAME-VERSION is recorded in both outcomes; only a failure adds the cause
              // and an error entry.
              if (failed) {
                result.addResultInfo(txtVal);
                result.addTraceInfo("Package check failed due to " + cause);
                result.addErrorInfo("CheckPackage failed for " + pkgname);
                result.setStatus(3);
                return false;
              }
              else {
                result.addResultInfo(txtVal);
                result.setStatus(1);
                return true;
              }
            } // end of INRANGE processing
          else if(pkgCon.getQualifier().equals("GTE"))
            {
                   Trace.out("==== checking qualifiers: GTE ");
                   Vector rdVec = pkgCon.getRefData();
	           String[] rdArr = (String[])rdVec.toArray(new String[rdVec.size()]);
                   // GTE uses only the first reference entry and compares whole NAME-VERSION
                   // strings rather than the version parts alone.
                   String rfPkgNm = rdArr[0];
                   if (VerificationUtil.compareVersions(txtVal,
		                            rfPkgNm, "-") >= 0)
		   {
		     result.addResultInfo(txtVal);
	             result.setStatus(1);
                     Trace.out("==== VerifyPackage:GTE comparision passed ");
                     return true;
	         }
	         else
		 {
		    result.addResultInfo(txtVal);
		    result.setStatus(3);
                    Trace.out("==== VerifyPackage:GTE comparision failed ");
                    return false;
                 }
            } // end of GTE check
          else // its a exist or string comparision
            {
                  // Presence alone passes here, with NAME-VERSION recorded.
                  Trace.out("==== checking qualifiers: EXIST, COMPARE ");
		  result.addResultInfo(txtVal);
		  result.setStatus(1);
		  return true;
            } // end of EXIST and String Compare
        }
        else
        {
            Trace.out("==== Pattern did not match ");
            result.addTraceInfo("*** Package check failed. Unexpected pattern");
          // result should contain package name
          result.addErrorInfo("CheckPackage failed for " + pkgname);
          // The not-installed message gives status 3, with the package name in the error entry.
          result.setStatus(3);
          return false;
        }

  }
  
  /**
   * osver is used as a regular expression prefix of the trimmed value, so a '.' in it matches any
   * character: '5.1' matches '5.10' as well as '5x1'. The value is recorded in both outcomes.
   */
  @Override
  public boolean verifyOSVersion(String etoutput, String osver, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyOSVersion...");
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckOSVersion failed");
      result.setStatus(2);

      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();
    boolean bMatched = Pattern.matches(osver + ".*", txtVal);

    if (bMatched)
    {
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addResultInfo(txtVal);
      result.addTraceInfo("*** OS version check failed. Unexpected pattern");
      result.addErrorInfo("CheckOSVersion failed");
      result.setStatus(3);
      return false;
    }
  }

  /**
   * Expects id-style output 'uid=N(name) gid=N(group) ...'. Result info is the username, then the
   * uid when found, then the group name and gid only when both were found. Anything that does not
   * fit is status 3.
   */
  @Override
  public boolean verifyUserExistence(String etoutput, String username, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyUserExistence...");


    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Check for user existence failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
    txtVal = txtVal.trim();
    // The whole trimmed text must fit 'uid=... gid=...', and an 'id: invalid user name' message is
    // excluded explicitly.
    boolean bMatched = Pattern.matches("uid=.* gid=.*", txtVal) && !Pattern.matches("id: invalid user name.*", txtVal);

    if (bMatched)
    {
      String uid = null;
      String gid = null;
      String groupName = null;

      // Example: 'uid=1001(app) gid=1002(dba) groups=1002(dba)' splits into three words. The first
      // gives uid '1001', the second gives gid '1002' and group 'dba', and 'groups=' contains
      // neither key.
      String splitted[] = txtVal.split("\\s+");

      for (String line : splitted)
      {
        if (line.contains("uid="))
        {
          uid = line.substring(line.indexOf("=") + 1, line.indexOf("("));
        }
        else if (line.contains("gid="))
        {
          gid = line.substring(line.indexOf("=") + 1, line.indexOf("("));
          groupName = line.substring(line.indexOf("(") + 1, line.indexOf(")"));
        }
      }

      result.addResultInfo(username);

      if (VerificationUtil.isStringGood(uid))
        result.addResultInfo(uid);

      if (VerificationUtil.isStringGood(groupName) &&
        VerificationUtil.isStringGood(gid)) // both fields are good
      {
        if (VerificationUtil.isStringGood(groupName))
          result.addResultInfo(groupName);
        if (VerificationUtil.isStringGood(gid))
          result.addResultInfo(gid);
      }

      Trace.out("username='" + username + "' ; uid='" + uid +
        "groupName='" + groupName + "' ; gid='" + gid + "'");

      result.setStatus(1);
      return true;
    }
    else
    {
      // A missing user is status 3, with the username still recorded first.
      result.addResultInfo(username);
      result.addTraceInfo("*** check for user existence failed. Unexpected pattern");
      result.addErrorInfo("User existence failed for " + username);
      result.setStatus(3);
    }

    return false;
  }

  /**
   * CV_RESULT '1' means the group is missing, which is status 3. Otherwise the group name is
   * recorded, followed by what is read from the text in parentheses in the value.
   */
  @Override
  public boolean verifyGroupExistence(String etoutput, String groupname,
                                      Result result)
   {
     result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyGroupExistence...");

     if (!VerificationUtil.fetchExecResult(etoutput))
     {
       result.addTraceInfo("Exectask result failed");
       result.addErrorInfo("Error while checking group existence");
       result.setStatus(2);

       return false;
     }

     if (VerificationUtil.fetchVerificationResult(etoutput).equals("1"))
     {
       result.addResultInfo(groupname);
       result.addTraceInfo("*** check for group existence failed.");
       result.addErrorInfo("Group '" + groupname + "' does not exist");
       result.setStatus(3);
       return false;
     } else {
        result.addResultInfo(groupname);

        String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
        txtVal = txtVal.trim();
        // The text between the first '(' and the first ')' is read. If it holds a comma, its first
        // two comma-separated fields are recorded, otherwise the whole text; e.g. '(1002,1003)'
        // records '1002' and '1003'.
        String gid = txtVal.substring(txtVal.indexOf("(")+ 1, txtVal.indexOf(")"));

        if (gid.contains(",")) // expected gid exists in the list
        {
          String gids[] = gid.split(",");
          result.addResultInfo(gids[0]);
          result.addResultInfo(gids[1]);
        }
        else
          result.addResultInfo(gid);

         result.setStatus(1);
         return true;

     }
   }

  /**
  * {@inheritDoc }
  */
  @Override
  public boolean verifyHostsFile(String etoutput, Result result) {

    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyHostsFile...");

    Trace.out("etoutput:<START>" + etoutput + "<END>");

    if (!VerificationUtil.fetchExecResult(etoutput)) {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Error while checking hosts file");
      result.setStatus(2);

      return false;
    }

    // The pass or fail verdict comes only from VerificationUtil.fetchVerificationStatus; no value
    // is parsed or recorded.
    if (!VerificationUtil.fetchVerificationStatus(etoutput)) {
      result.addTraceInfo("hosts file check failed");
      result.addErrorInfo("Error while checking hosts file");
      result.setStatus(3);

      return false;
    }

    result.addTraceInfo("hosts file check passed");
    result.setStatus(1);
    return true;
  }

  /**
   * Checks whether more than one user name exists for the given UID.
   *
   * @param etoutput     the exctask output
   * @param uid          the UID to check
   * @param result       the result object to store the information
   * @return boolean     check status <br>
   *                     true - check done <br>
   *                     false - exectask failed
   */
  @Override
  public boolean verifyMultUser(String etoutput, String uid, Result result) {

    String[] usrNameArr = null;
    String usrList = "";

    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyMultUser...");

    Trace.out("etoutput:<START>" + etoutput + "<END>");

    if (!VerificationUtil.fetchExecResult(etoutput)) {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Check for multiple users for UID with " + uid +
          " failed");
      result.setStatus(2);

      return false;
    }

    // Expects user names separated by commas, e.g. 'app,web,'.
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
    if (txtVal != null && txtVal.length() != 0) {
      txtVal = txtVal.trim();
      // String.split drops trailing empty strings, so 'app,app,' gives two names, not three.
      usrNameArr = txtVal.split(",");
      if(usrNameArr == null)
        Trace.out("usrNameArr is NULL");
      else
        Trace.out("usrNameArr.length="+usrNameArr.length);

      // strip the trailing comma from the user list
      if(txtVal.endsWith(","))
      {
       // usrList is filled only when the text ends with a comma; otherwise it stays empty, and
       // that empty string is what gets recorded.
       usrList = txtVal.substring(0, txtVal.length()-1);
       Trace.out("usrList='"+usrList+"'");
      }
    }

    if (usrNameArr != null && usrNameArr.length > 1) {
      String firstUsrName = usrNameArr[0];
      boolean multipleUsersFound = false;

      for (String uName : usrNameArr) {
        // Names are compared with the first one ignoring case and surrounding space: 'app,APP,'
        // counts as one user (status 1), while 'app,web,' is a conflict (status 3).
        if (firstUsrName.trim().toLowerCase().compareTo(uName.trim().toLowerCase()) != 0) {
          multipleUsersFound = true;
          break;
        }
      }

      result.addResultInfo(usrList);

      if (multipleUsersFound) {
        Trace.out("Different user names ('" + usrList + "') found with " + "uid = '" + uid + "'");
        result.addTraceInfo("*** check for multiple users for UID " + uid + " failed");
        result.setStatus(3);
      }
      else {
        Trace.out("Multiple entries with same user name" + " ('" + firstUsrName + "') exists with uid = '" + uid + "'");
        result.addTraceInfo("*** check for multiple users for UID " + uid + " passed");
        result.setStatus(1);
      }
    }
    else if (usrNameArr == null || usrNameArr.length == 0) {
      Trace.out("No user found with uid='" + uid + "'");
      result.addTraceInfo("*** check for multiple users for UID " + uid + " passed");
      result.setStatus(1);
    }
    else {
      Trace.out("Only one user ('" + usrList + "') found with uid='" + uid + "'");
      result.addTraceInfo("*** check for multiple users for UID " + uid + " passed");
      result.setStatus(1);
    }

    return true;
  }

  @Override
  public boolean verifySwapSpace(String etoutput, long swapReqd, Result result)
  {
    return verifySwapSpace( etoutput,
                            new StorageSize(swapReqd, StorageUnit.BYTE),
                            result);
  }

  /**
   * Expects exactly one line 'SwapTotal: N kB' and compares N kB with swapReqd; the measured size
   * is recorded in both outcomes, and any other form is status 2.
   */
  @Override
  public boolean verifySwapSpace(String etoutput, StorageSize swapReqd, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifySwapSpace...");
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckSwapSpace failed");
      result.setStatus(2);

      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();
    boolean bMatched = Pattern.matches("SwapTotal: .* kB", txtVal);

    if (bMatched)
    {
      // Example: in 'SwapTotal: 8388604 kB', ': ' sits at index 9, so start is 11 and end stops at
      // the space before 'kB', giving '8388604'.
      int start = txtVal.indexOf(": ") + 2;
      int end = txtVal.indexOf("kB") - 1;

      String val = txtVal.substring(start, end);
      val = val.trim();


      double avlSwap = 0;
      // A value that fails to parse leaves a zero-byte size, so the comparison then decides the
      // outcome against swapReqd.
      StorageSize avlSwapSS = new StorageSize(0.0, StorageUnit.BYTE);
      try
      {
        avlSwap = VerificationUtil.parseStringToNumber(val);
        avlSwapSS = new StorageSize(avlSwap, StorageUnit.KBYTE);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }


      if (avlSwapSS.compareTo(swapReqd) >= 0)
      {
        result.addResultInfo(avlSwapSS);
        result.setStatus(1);
        return true;
      }
      else
      {
        result.addTraceInfo("*** Swap Space check failed. Reqd: " +
                            swapReqd + ", avail: " + avlSwap);
        result.addErrorInfo("CheckSwapSpace failed");
        result.addResultInfo(avlSwapSS);
        result.setStatus(3);
        return false;
      }
    }
    else
    {
      result.addTraceInfo("*** Swap Space check failed. Unexpected pattern");
      result.addErrorInfo("CheckSwapSpace failed");
      result.setStatus(2);
      return false;
    }


  }


  /**
   * Passes when compareVersions, splitting on '-', puts the reported kernel release at or above
   * krnver; the release is recorded in both outcomes.
   */
  @Override
  public boolean verifyKernelVersion(String etoutput, String krnver, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyKernelVersion...");
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckKernelVersion failed");
      result.setStatus(2);

      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();

    if (VerificationUtil.compareVersions(txtVal, krnver, "-") >= 0)
    {
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }

    result.addResultInfo(txtVal);
    result.addTraceInfo("*** Kernel version check failed.");
    result.addErrorInfo("CheckKernelVersion failed");
    result.setStatus(3);
    return false;
  }

  /**
   * Reads the current value from CV_CUR, expected as 'name = v1 v2 ...', and compares one word of
   * it numerically with reqval. An optional PAGE_SIZE tag is recorded ahead of param and the
   * value, so result info holds two or three entries depending on whether it is present.
   */
  @Override
  public boolean verifyKerParam(String etoutput, String param, long reqval, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyKerParam...");

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Check for kernel parameter failed");
      result.setStatus(2);

      return false;
    }

    // Any CV_RESULT other than '0' is a retrieval failure with status 2.
    if (!VerificationUtil.fetchVerificationResult(etoutput).equals("0"))
    {
      result.addTraceInfo("Kernel Parameter retrieval failed for parameter:" + param);
      result.addErrorInfo("Check for kernel parameter '" + param + "' failed");
      result.setStatus(2);

      return false;
    }
    String txtCurVal = VerificationUtil.fetchTextByTags(etoutput,
      "<CV_CUR>", "</CV_CUR>");

    String pageSizeVal = VerificationUtil.fetchTextByTags(etoutput,"<PAGE_SIZE>","</PAGE_SIZE>");
    
    Trace.out("txtCurVal=" + txtCurVal);
    Trace.out("pageSizeVal=" + pageSizeVal);

    // Missing tags become empty strings, so the length test below catches a missing current value.
    txtCurVal = txtCurVal != null ? txtCurVal.trim() : "";
    
    pageSizeVal = pageSizeVal != null ? pageSizeVal.trim() : "";
    
    if (txtCurVal.length() <= 0)
    {
      result.addTraceInfo("Exectask result failed");
      result.addTraceInfo("Could not retrieved value for " + param);
      result.addErrorInfo("Check for kernel parameter failed");
      result.setStatus(2);
      return false;
    }

    // below regex handles for "= -1" comparision
    boolean bMatched = Pattern.matches(".* = .*", txtCurVal);

    if (bMatched)
    {
      // Everything after the first '= ' is the value list, e.g. 'kernel.sem = 250 32000 100 128'
      // gives '250 32000 100 128'.
      int start = txtCurVal.indexOf("= ") + 2;
      String tCurVal = txtCurVal.substring(start);
      tCurVal = tCurVal.trim();

      // position of the requested value among the reported values
      int wordInx = 0;

      // The semaphore parameters share one line of four numbers in the order semmsl, semmns,
      // semopm, semmni, and any other param takes the first word. Example: 'semopm' picks index 2,
      // which is '100' in the line above.
      if (param.equals("semmsl"))
        wordInx = 0;
      else if (param.equals("semmns"))
        wordInx = 1;
      else if (param.equals("semopm"))
        wordInx = 2;
      else if (param.equals("semmni"))
        wordInx = 3;

      String[] wordArr = tCurVal.split("\\s+");

      // Fewer words than the index needs is status 2.
      if (wordArr != null &&
        wordArr.length >= wordInx + 1) // 0 - based index
      {
        tCurVal = wordArr[wordInx];
      }
      else
      {
        result.addTraceInfo("Exectask result failed");
        result.addTraceInfo("Could not retrieved value for " + param);
        result.addErrorInfo("Check for kernel parameter failed");
        result.setStatus(2);
        return false;
      }

      double lCurVal = 0;

      try
      {
        lCurVal = VerificationUtil.parseStringToNumber(tCurVal);
      }
      catch (NumberFormatException e)
      {
        // An unparsable word is status 2, with param and the raw word recorded.
        result.addResultInfo(param);
        result.addResultInfo(tCurVal);
        result.addTraceInfo("Invalid number format for kernel parameter " + param);
        result.addErrorInfo("Kernel parameter check failed for " + param);
        result.setStatus(2);
        return(false);
      }
      // reqval is compared with the parsed double, so a current value of 100 passes a requirement
      // of 100.
      if (lCurVal >= reqval)
      {
        if(VerificationUtil.isStringGood(pageSizeVal))
        {
          result.addResultInfo(pageSizeVal);
        }
        result.addResultInfo(param);
        result.addResultInfo(tCurVal);
        result.addTraceInfo("exectask val: " + tCurVal);
        result.setStatus(1);
        return (true);
      }
      else
      {
        // Both outcomes record the page size when present, then param, then the word, in the same
        // order.
        if(VerificationUtil.isStringGood(pageSizeVal))
        {
          result.addResultInfo(pageSizeVal);
        }
        result.addResultInfo(param);
        result.addResultInfo(tCurVal);
        result.addTraceInfo("Insufficient value for kernel param " + param);
        result.addErrorInfo("Kernel param verificaiton failed for " + param);
        result.setStatus(3);
        return(false);
      }
    }
    else
    {
      result.addTraceInfo("*** Kernel Parameter check failed. Unexpected pattern");
      result.addErrorInfo("CheckKerenelParam failed");
      result.setStatus(2);
      return false;
    }

  }

  @Override
  public boolean verifySysParam(String etoutput, String param, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifySysParam...");

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Error while checking system parameter");
      result.setStatus(2);

      return false;
    }

    // CV_RESULT '1' means the parameter is undefined (status 3); any other code passes and records
    // the trimmed value, even an empty one.
    if (VerificationUtil.fetchVerificationResult(etoutput).equals("1"))
    {
      result.addTraceInfo("*** param not defined.");
      result.addErrorInfo("Param '" + param + "' does not exist");
      result.setStatus(3);
      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();

    result.addResultInfo(txtVal);
    result.setStatus(1);
    return true;

  }

  @Override
  public boolean verifyOSPatch(String etoutput, String patch, Result result)
  {

    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyOSPatch...");


    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("Error while checking OS patch");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();

    // The patch counts as applied unless the value holds a 'package ... is not installed' message;
    // on a pass the reported text is recorded.
    boolean bMatched = Pattern.matches(".*package.*is not installed.*",
                                       txtVal);

    if (!bMatched)
    {
      result.addResultInfo(txtVal);
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("*** Patch has not been applied.");
      result.addErrorInfo("OS patch '" + patch + "' has not been applied.");
      result.setStatus(3);
      return false;
    }
  }

  @Override
  public boolean verifyDaemonLiveliness(String etoutput, String dmnname, Result result)
  {

    result.addTraceInfo("*** Inside sExecutionAnalyzer.verifyDaemonLiveliness...");

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("CheckDaemonLiveliness failed");
      result.setStatus(2);

      return false;
    }
    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();
    // The value is split at the platform's line separator, and one line must equal dmnname
    // exactly, ignoring case; a line with extra text, such as arguments, does not count.
    String[] proclist = VerificationUtil.getTokensAsArray(txtVal,
                                                                System.getProperty("line.separator"));
    boolean bMatched = false;
    for(int i=0; i< proclist.length; i++)
    {
        if(proclist[i].equalsIgnoreCase(dmnname))
        {
           bMatched = true;
           break;
        }
      }


    if (bMatched)
    {
      Trace.out("Daemon liveliness check passed for "+dmnname);
      result.addResultInfo(dmnname);
      result.setStatus(1);
      return true;
    }
    Trace.out("Daemon liveliness check failed for "+dmnname);
    result.addTraceInfo("*** Daemon liveliness check failed.");
    result.addErrorInfo("CheckDaemonLiveliness failed for "+dmnname);
    result.setStatus(3);
    return false;
  }

  @Override
  public boolean verifyFileExists(String etoutput, String pathName, Result result)
  {
    result.addTraceInfo("==== Inside sExecutionAnalyzer.verifyFileExists...");

    // If "exectask" fails to execute, we report an error
    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("verifyFileExists failed");
      result.setStatus(2);
      return false;
    }

    // If the file does not exist, the check fails
    if (VerificationUtil.fetchVerificationResult(etoutput).equals("0"))
    {
      // On code '0' the CV_VAL text, when not null, is the only result info; any other code is
      // status 3.
      String fileSize = VerificationUtil.fetchVerificationValue(etoutput);
      if (fileSize != null)
        result.addResultInfo(fileSize);
      result.addTraceInfo("==== File existence check was successful. ");
      result.setStatus(1);
      return true;
    }
    else
    {
      result.addTraceInfo("==== File existence check failed. ");
      result.addErrorInfo("verifyFileExists failed");
      result.setStatus(3);
      return false;
    }
  }

  @Override
  public boolean pickRunExeOutput(String etoutput, Result result)
  {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.pickRunExeOutput...");
    Trace.out("==== Exectask output: " + etoutput);

    if (!VerificationUtil.fetchExecResult(etoutput))
    {
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("RunExeCommand failed");
      result.setStatus(2);

      return false;
    }

    String txtVal = VerificationUtil.fetchVerificationValue(etoutput);

    txtVal = txtVal.trim();

    // Result info gets the lines of the trimmed value as a String array first, then the full raw
    // exectask output.
    String[] outlist = VerificationUtil.getTokensAsArray(txtVal,
      System.getProperty("line.separator"));
    result.addResultInfo(outlist);
    result.addResultInfo(etoutput);
    result.setStatus(1);
    return true;
  }
  
    /**
     * Picks the piece that sits between two pieces containing tagPattern, from the pieces
     * VerificationUtil.string2strArr returns for '#'. Example: the pieces ['x', 'CVU_TZ_INFO',
     * 'TZ=UTC', 'CVU_TZ_INFO'] give 'TZ=UTC' at j = 3, and the last such pair wins. Without a pair
     * the first piece is returned; with two pieces or fewer, or a null array, the result is empty.
     */
    private String filterValueForTimeZone(String Output, String tagPattern)
    {
    String delim = "#";
    String[] theArray = VerificationUtil.string2strArr(Output, delim);
    String retstr = "";

    if (theArray != null) {
      if (theArray.length > 2) {
        int theIndex = 0; //default case, if not found, then we just grab the first element in the array.
        for (int j = 0; j < theArray.length; j++) {
          if (j >= 2 && theArray[j].contains(tagPattern) &&
              theArray[j-2].contains(tagPattern) ) {
            theIndex = j-1;
          }
        }
        retstr = theArray[theIndex];
      }
    }
    return retstr;
  }

  /*
   * This method takes the exectask execution output as input and retrieves the values of groups name(s) to which
   * current operating system user belongs
   * @param  etoutput exectask output
   * @return List<String> the group(s) names which the current operating system user belongs to
   */
  @Override
  public List<String> parseGetGroupsOutput(String etoutput) {
    // Returns an empty list, not null, when exectask failed or gave no value.
    List<String> groupList = new ArrayList<String>();
    Trace.out(5, "*** Inside sExecutionAnalyzer.parseGetGroupsOutput...");
    Trace.out("==== Exectask output: " + etoutput);
    VerificationLogData.log("Exectask output is: " + etoutput);

    if (VerificationUtil.isStringGood(etoutput) && VerificationUtil.fetchExecResult(etoutput)) {
      //Fetches the text matching the tags:<CV_VAL>,</CV_VAL> from exectask output
      String txtVal = VerificationUtil.fetchVerificationValue(etoutput);
      // before parsing strip out the extra text before :
      int inxOfColon = -1;
      // Anything up to the first colon is dropped, e.g. 'app : app dba' leaves 'app dba', which
      // gives ['app', 'dba'].
      if ((inxOfColon = txtVal.indexOf(":")) != -1) {
        txtVal = txtVal.substring(inxOfColon + 1);
      }
      txtVal = txtVal.trim();

      if (VerificationUtil.isStringGood(txtVal)) {
        // group names are separated by spaces
        groupList.addAll(Arrays.asList(txtVal.trim().split(" ")));
      }
    }
    else {
      VerificationLogData.log("Exectask result failed");
      Trace.out(5, "Exectask result failed");
      Trace.out(5, "exectask -getgroups command failed");
    }

    return groupList;
  }
  
  /**
   * This method takes the exectask execution output as input and retrieves the fixup script full path and which can be executed later on. 
   * @param  etoutput exectask output
   * @param  result the result object to store the information
   * @return true if the output was parsed, false otherwise
   */
  @Override
  public boolean parseRunFixupOutput(String etoutput, Result result) {
    result.addTraceInfo("*** Inside sExecutionAnalyzer.parseRunFixupOutput...");
    Trace.out("==== Exectask output: " + etoutput);
    VerificationLogData.log("Exectask output is -"+etoutput);
    String output=null;
    // Text printed before the first '<CV_' tag is cut off so that the tag parsers start at the
    // tags; without any such tag, output stays null.
    if( etoutput.contains("<CV_") ) {
    	output=etoutput.substring(etoutput.indexOf("<CV_"));
    }
    Trace.out("==== Truncated Exectask output: " + output);
    VerificationLogData.log("Truncated Exectask output is -"+output);

    if (VerificationUtil.isStringGood(output) && VerificationUtil.fetchExecResult(output)) {
        String txtVal = VerificationUtil.fetchVerificationValue(output);
        txtVal = txtVal.trim();
        Trace.out("The output file path retrieved is "+txtVal);
        // Result info gets the trimmed fixup path first, then the truncated output.
        result.addResultInfo(txtVal);
        result.addResultInfo(output);
        result.setStatus(1);
        return true;
    }
    else {
      VerificationLogData.log("Exectask result failed");
      result.addTraceInfo("Exectask result failed");
      result.addErrorInfo("RunFixupCommand failed");
      result.setStatus(2);

      return false;
    }
  }

}
