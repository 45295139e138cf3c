package oracle.ops.verification.framework.util;

import java.util.Comparator;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;

/**
 * Comparator to compare any version strings which follow any of the following patterns:
 * <ol>
 * <li> version-string
 * <li> prefix-version-suffix
 * <li> prefix-version-string
 * <li> prefix-version-suffix-version-string
 * </ol>
 *
 */
public class VersionComparator implements Comparator<Object> {
	/**
	 * The default version delimiter used for separating the
	 * different version strings.
	 */
	public static final String DEFAULT_VERSION_DELIMITER = "-";

	/**
	 * Only the first character of this string is used to spot token boundaries, while the split
	 * uses the whole string. It must not be empty, or compare throws when it reads charAt(0).
	 */
	private String m_delimiter = null;

	public VersionComparator(String versionDelimiter)
	{
		m_delimiter = versionDelimiter;
	}

	/**
	 * Default constructor which uses the default version
	 * delimiter used for separating different version
	 * strings.
	 */
	public VersionComparator()
	{
		m_delimiter = DEFAULT_VERSION_DELIMITER;
	}

	public int compare(Object versionString1, Object versionString2) {
		if (versionString1 == null && versionString2 == null)
			return 0;
		if (versionString1 == null)
				return -1;
		if (versionString2 == null)
			return 1;
		
		int status = 0;
		int lastDelim = 0;
		int i = 0;
		
		String str1 = versionString1.toString();
		String str2 = versionString2.toString();
		
		if (str1.equals(str2))
			return 0;
		
		int idx = str1.length()>str2.length() ? str2.length() : str1.length();
		
		// lastDelim ends as the index of the last delimiter inside the shared prefix, or 0 if the
		// prefix has none.
		for(i=0; i<idx && (str1.charAt(i) == str2.charAt(i)); i++)
		{
			if (str1.charAt(i) == m_delimiter.charAt(0))
				lastDelim = i;
		}
		
		// If the strings part where one of them starts a new token, cutting at i would split a
		// token in two. Example: "1.2-3" vs "1.2.5-3" would leave "-3" against ".5-3". Going back
		// to lastDelim (0 here) compares "1.2" with "1.2.5" instead. The delimiter kept at the cut
		// is stripped below.
		if ( ( str1.length() > i && str2.length() > i ) && 
		     ((str1.charAt(i) == m_delimiter.charAt(0)) || (str2.charAt(i) == m_delimiter.charAt(0))) )
		{
			str1 = str1.substring(lastDelim);
			str2 = str2.substring(lastDelim);
		}
		else
		{
			// Slice the versions to get the non-matching versions.
			// Start the slice at the beginning of the number in which they part.
			while (i > 0 && Character.isDigit(str1.charAt(i - 1)))
				i--;

			if (str1.length() > i)
				str1 = str1.substring(i);
			else
				str1 = "";
			
			if (str2.length() > i)
				str2 = str2.substring(i);
			else
				str2 = "";
		}
			
		// Trim delimiters, if any, in the beginning of the string
		// Otherwise in split they may result in an empty string.
		while (str1.startsWith(m_delimiter))
			str1 = str1.substring(1);
		while (str2.startsWith(m_delimiter))
			str2 = str2.substring(1);

		// Split to get individual version strings from the given
		// version string.
		String[] str1Tokens = str1.split(Pattern.quote(m_delimiter));	
		String[] str2Tokens = str2.split(Pattern.quote(m_delimiter));
		
		// If both version strings are empty, then they must be equal.
		if(str1Tokens.length == 0 && str2Tokens.length == 0)
			return 0;
		
		// Compare number of different version strings.
		for(i=0; i<str1Tokens.length; i++) {
			// When all shared tokens are equal, the string with more tokens is the greater one.
			if(str2Tokens.length <= i)
				return 1;

			status = compareAlphanumeric(str1Tokens[i], str2Tokens[i]);
			if(status != 0)
				return status;
		}

		if(str1Tokens.length == str2Tokens.length)
			status = 0;
		else
			status = -1;

		return status;
	}

	/**
	 * Splits a token into its leading run of digits and dots and the rest. For example,
	 * "34enterprise" becomes "34" and "enterprise". The numeric parts decide first, and the rests
	 * are compared lexically only on a tie.
	 */
	private int compareAlphanumeric(String str1, String str2)
	{
		String str1_num, str1_aph;
		String str2_num, str2_aph;
		int str1_numSpan;
		int str2_numSpan;

		str1_numSpan = getNumericSpan(str1);
		str1_num = str1.substring(0, str1_numSpan);
		str1_aph = str1.substring(str1_numSpan, str1.length());

		str2_numSpan = getNumericSpan(str2);
		str2_num = str2.substring(0, str2_numSpan);
		str2_aph = str2.substring(str2_numSpan, str2.length());

		int status = compareNumeric(str1_num, str2_num);
		if(status == 0)
			status = compareString(str1_aph, str2_aph);
		
		return status;
	}

	private int compareNumeric(String str1_num, String str2_num) {
		int status = 0;

		String [] str1NumParts = str1_num.split(Pattern.quote("."));
		String [] str2NumParts = str2_num.split(Pattern.quote("."));
		
		// The shorter part list is padded with ".0" parts, so "3.79" compares like "3.79.0".
		if(str1NumParts.length > str2NumParts.length)
			str2NumParts = getZeroPaddedString(str2_num, 
					str1NumParts.length - str2NumParts.length).split(Pattern.quote("."));
		else if(str1NumParts.length < str2NumParts.length)
			str1NumParts = getZeroPaddedString(str1_num, 
					str2NumParts.length - str1NumParts.length).split(Pattern.quote("."));
		
		// Compare number of different strings in numeric part.
		for(int i=0; i<str1NumParts.length; i++) {
			if(str2NumParts.length <= i)
				return 1;
			
			try
			{
				// Parts that are not a valid long fall back to a lexical compare, under which "9"
				// is greater than "10". This includes empty parts from a leading dot.
				status = new Long(str1NumParts[i]).compareTo(new Long(str2NumParts[i]));
			}
			catch (NumberFormatException e) /* can be a valid case, e.g make-3.79.1 */
			{
				status = str1NumParts[i].compareTo(str2NumParts[i]); /* just compare as strings */
			} 

			if(status != 0)
				return status;
		}

		if(str1NumParts.length == str2NumParts.length)
			status = 0;
		else	
			status = -1;

		return status;
	}
	
	private String getZeroPaddedString(String str, int count) {
		String result = str;
		
		for(int i = 0; i<count; i++)
			result = result + ".0";
		
		return result;
	}

	private int compareString(String str1, String str2) {
		int status = 0;

		// Nulls and blanks are lesser compared to valid string
		if (str1 == null && str2 == null)
			status = 0;
		else if (str2 == null)
			status = 1;
		else if (str1 == null)
			status = -1;
		else
			status = str1.compareTo(str2);

		return status;
	}

	private int getNumericSpan(String str)
	{
		int i = 0;

		if (str == null)
		{
			if (Trace.isLevelEnabled(1))
				Trace.out("==== Num series span for null string is: " + i);
			return i;
		}
		// Example: "15.ELsmp" gives 3, so the numeric part is "15." and split drops its trailing
		// empty part.
		for (i = 0; i < str.length(); i++)
		{
			Character ch = new Character(str.charAt(i));
			if(!Character.isDigit(ch.charValue()) &&
				0 != ch.compareTo(new Character('.')))
				break;
		}
		return i;
	}
	
	/**
	 * Demo driver that prints sample comparisons.
	 */
	public static void main(String[] args) {
		
		int status = 0;
		
		VersionComparator comp = new VersionComparator(VersionComparator.DEFAULT_VERSION_DELIMITER);
		
		status = comp.compare("11.2.0.3.0", "11.2.0.3");
		System.out.println("comp.compare(11.2.0.3.0, 11.2.0.3) = "+status);
		
		status = comp.compare("11.2.0.3", "11.2.0.3.0");
		System.out.println("comp.compare(11.2.0.3, 11.2.0.3.0) = "+status);
		
		status = comp.compare(null, null);
		System.out.println("comp.compare(null, null) = "+status);
		
		status = comp.compare(null, "foo");
		System.out.println("comp.compare(null, foo) = "+status);
		
		status = comp.compare("foo", null);
		System.out.println("comp.compare(foo, null) = "+status);
		
		status = VerificationUtil.compareVersions
			("2.4.21-15.ELsmp", "2.4.21-15.11.1.ELsmp", DEFAULT_VERSION_DELIMITER);
		System.out.println("comp.compare(2.4.21-15.ELsmp, 2.4.21-15.11.1.ELsmp) = "+status);
		
		status = comp.compare("2.4.21-15.ELsmp","2.4.21-15.11.1.ELsmp");
		System.out.println("comp.compare(2.4.21-15.ELsmp, 2.4.21-15.11.1.ELsmp) = "+status);

		status = comp.compare("make-3.79.1-17","make-3.79");
		System.out.println("comp.compare(make-3.79.1-17, make-3.79) = "+status);
		
		status = comp.compare("binutils-2.11.90.0.8-12","binutils-2.14.90.0.4-35");
		System.out.println("comp.compare(binutils-2.11.90.0.8-12, binutils-2.14.90.0.4-35) = "+status);
		
		status = comp.compare("2.4.9-e.34enterprise", "2.4.9-e.25");
		System.out.println("comp.compare(2.4.9-e.34enterprise, null) = "+status);
		
		status = comp.compare("jdk-1.4.2", "jdk-5");
		System.out.println("comp.compare(jdk-1.4.2, jdk-5) = "+status);
	}
}
