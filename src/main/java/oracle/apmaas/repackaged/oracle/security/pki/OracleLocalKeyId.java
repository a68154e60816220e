package oracle.apmaas.repackaged.oracle.security.pki;

/**
 * Internal Manager for the Oracle Local KeyId type in Bags assigned to Oracle
 * Wallet.
 */
class OracleLocalKeyId {

	/** Magic bytes for desktop keyid 0xe6b652dd */
    private static final byte[] magicBytes =  { (byte)0xe6, (byte)0xb6, (byte)0x52, (byte)0xdd};

	/** Format version keyid 0x00000004 */
	private static final byte[] versionBytes =  {0x00, 0x00, 0x00, 0x04};

	/** Key id type 1 */
	private static final byte[] type1Bytes =  {0x00, 0x00, 0x00, 0x01};

	/** Key id type 2 */
	private static final byte[] type2Bytes =  {0x00, 0x00, 0x00, 0x02};

	/** Key id type 3 */
	private static final byte[] type3Bytes =  {0x00, 0x00, 0x00, 0x03};

	/** Key id type 6 */
	private static final byte[] type6Bytes =  {0x00, 0x00, 0x00, 0x06};

	/** Key id type 7 */
	private static final byte[] type7Bytes =  {0x00, 0x00, 0x00, 0x07};

	/** Key id type 8 */
	private static final byte[] type8Bytes =  {0x00, 0x00, 0x00, 0x08};

	/** Key id type 9 */
	private static final byte[] type9Bytes =  {0x00, 0x00, 0x00, 0x09};

	/** Key id type 10 */
	private static final byte[] type10Bytes =  {0x00, 0x00, 0x00, 0x0a};

	/** Key id type 11 */
	static final byte[] type11Bytes =  {0x00, 0x00, 0x00, 0x0b};

	/** Local Key Id length */
	private static final int KEY_ID_LENGTH = 24;

	/** Local Key Id Magic bytes [0..3]*/
	private static final int OFFSET_0 = 0;

	/** Local Key Id Version bytes [4..7]*/
	private static final int OFFSET_4 = 4;

	/** Local Key Id Sequence bytes [8..11]*/
	private static final int OFFSET_8 = 8;

	/** Local Key Id Type bytes [12..15]*/
	private static final int OFFSET_12 = 12;

	/** Local Key Id Sub Sequence bytes [16..19]*/
	private static final int OFFSET_16 = 16;

	/** Local Key Id Pad bytes [20..23]*/
	private static final int OFFSET_20 = 20;

	/** Authentication flag bytes offset[14] */
	private static final int AUTH_OFFSET = 14;

	/** Server auth flag */
	private static final byte SERVER_AUTH_FLAG = 0x01;

	/** Client auth flag */
	private static final byte CLIENT_AUTH_FLAG = 0x02;

	/** Valid peer flag */
	private static final byte VALID_PEER_FLAG = 0x04;

	/** User cert flag */
	private static final byte USER_CERT_FLAG = 0x08;

	/** Null flag */
	private static final byte NULL_FLAG = 0x10;

	/**
	 * Private constructor
	 * Do not allow objects of this class to be constructed
	 */
	private OracleLocalKeyId() { }

	/** Set authentication flags. */
	static void setAuthFlags(byte[] localKeyId, String authOptions) {
		// The whole flag byte is replaced, not OR-ed, so any flags already at byte 14 are lost; a
		// null authOptions throws in parseAuthFlags.
		localKeyId[AUTH_OFFSET] = parseAuthFlags(authOptions);
	}

	/** Parse auth flags */
	private static byte parseAuthFlags(final String flags) {

		// Starts at zero so an all-unknown or rejected list leaves no flags set.
		byte authFlags = 0;
	
		// Tokens are matched exactly and case-sensitively; "SERVER_AUTH, CLIENT_AUTH" with a space
		// fails on the second token. An empty string splits to one empty token, which is unknown,
		// so the result is 0.
		String[] authParts = flags.split(",");	
		for (int i =0; i< authParts.length; i++) {
			// Duplicate tokens are harmless because the flags are OR-ed in, e.g.
			// "SERVER_AUTH,SERVER_AUTH" still gives 0x01.
			if ("SERVER_AUTH".equals(authParts[i])) 
				authFlags |= SERVER_AUTH_FLAG;
			else if ("CLIENT_AUTH".equals(authParts[i])) 
				authFlags |= CLIENT_AUTH_FLAG;
			else if ("VALID_PEER".equals(authParts[i])) 
				authFlags |= VALID_PEER_FLAG;
			else if ("USER_CERT".equals(authParts[i])) 
				authFlags |= USER_CERT_FLAG;
			else if ("NULL".equals(authParts[i])) 
				authFlags |= NULL_FLAG;
			else  	// invalid token, no auth flags set
				return 0; 
		}

		// Example: "SERVER_AUTH,USER_CERT" gives 0x01 | 0x08 = 0x09.
		return authFlags;
 	}

	/** Format auth flags */
	static String formatAuthFlags(byte[] id) {

		String authFlags = "";

		// Byte 14 is the third type byte; the auth key id stores its flags there instead of a
		// zero.
		byte flags = id[AUTH_OFFSET];

		// Tokens are emitted in fixed bit order, not input order, so "USER_CERT,SERVER_AUTH"
		// formats back as "SERVER_AUTH,USER_CERT".
		if ((flags & SERVER_AUTH_FLAG) != 0)
			authFlags = authFlags.concat("SERVER_AUTH,");
		if ((flags & CLIENT_AUTH_FLAG) != 0)
			authFlags = authFlags.concat("CLIENT_AUTH,");
		if ((flags & VALID_PEER_FLAG) != 0)
			authFlags = authFlags.concat("VALID_PEER,");
		if ((flags & USER_CERT_FLAG) != 0)
			authFlags = authFlags.concat("USER_CERT,");
		if ((flags & NULL_FLAG) != 0)
			authFlags = authFlags.concat("NULL,");

		// Drops the trailing comma; with no flag bits set the string is empty and the else branch
		// keeps it empty. Bits above 0x10 are ignored.
		if (authFlags.endsWith(",") && authFlags.length() > 1) 
			authFlags = authFlags.substring(0,authFlags.length() -1);
		else 
			authFlags = "";
	
		return authFlags;
 	}

	/**
	 * Returns true if the nicknameKeyId is a type 2 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 2 key id
	 */
	static boolean isType2(byte[] nicknameKeyId) {
		
		// Rejects null, wrong length or wrong magic before any type byte is read, so the index
		// reads below cannot go out of bounds.
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			// All four type bytes must match exactly, so unlike types 1 and 3, a type 2 id with
			// auth flags in byte 14 does not match.
			for (int i =0; i < type2Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type2Bytes[i])
   					return false;
			}
	
			// matched the type 2 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 1 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 1 key id
	 */
	static boolean isType1(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			// type bytes  
			for (int i =0; i < type1Bytes.length; i++) {
				// Skipping byte 14 lets an id match type 1 whatever auth flags it carries.
				if (i ==2)
					continue; // type byte 2 holds the auth flags

				if (nicknameKeyId[OFFSET_12+i] != type1Bytes[i])
   					return false;
			}
	
			// matched the type 1 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 3 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 3 key id
	 */
	static boolean isType3(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			// type bytes  
			for (int i =0; i < type3Bytes.length; i++) {
				// Skipping byte 14 means ids from createAuthKeyId, which put flags there, also
				// count as type 3.
				if (i ==2)
					continue; // type byte 2 holds the auth flags

				if (nicknameKeyId[OFFSET_12+i] != type3Bytes[i])
   					return false;
			}
	
			// matched the type 3 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 6 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 6 key id
	 */
	static boolean isType6(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			// Exact match of all four type bytes, byte 14 included.
			for (int i =0; i < type6Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type6Bytes[i])
   					return false;
			}
	
			// matched the type 6 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 7 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 7 key id
	 */
	static boolean isType7(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			for (int i =0; i < type7Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type7Bytes[i])
   					return false;
			}
	
			// matched the type 7 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 8 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 8 key id
	 */
	static boolean isType8(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			for (int i =0; i < type8Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type8Bytes[i])
   					return false;
			}
	
			// matched the type 8 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 9 key id. 
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 9 key id
	 */
	static boolean isType9(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			for (int i =0; i < type9Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type9Bytes[i])
   					return false;
			}
	
			// matched the type 9 name
			return true;
		}
	}

	/**
	 * Returns true if the nicknameKeyId is a type 10 key id.
	 * @param nicknameKeyId the candidate Local Key Id
	 * @returns boolean true if nicknameKeyId is a type 10 key id
	 */
	static boolean isType10(byte[] nicknameKeyId) {
		
		if (!hasValidPrefix(nicknameKeyId)) {

			return false;
		}
		else {
			for (int i =0; i < type10Bytes.length; i++) {
				if (nicknameKeyId[OFFSET_12+i] != type10Bytes[i])
   					return false;
			}
	
			// matched the type 10 name
			return true;
		}
	}

	/**
	 * Create a type 7 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @returns byte[] a Local Key Id
	 */
	static byte[] createType7Id(int sequenceByte) {

		// Layout of the 24 bytes: magic 0-3, version 4-7, sequence 8-11, type 12-15, sub sequence
		// 16-19, pad 20-23.
		byte[] keyId = new byte[KEY_ID_LENGTH];
		// Only the low 8 bits of the sequence are kept; 300 is stored as 0x2C because (byte)300 is
		// 44.
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)0};  	// always zero
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x00};	// always pad is zero

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type7Bytes, 0, keyId, OFFSET_12, type7Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 8 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @returns byte[] a Local Key Id
	 */
	static byte[] createType8Id(int sequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)0};  	// always zero
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x00};	// always pad is zero

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type8Bytes, 0, keyId, OFFSET_12, type8Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 9 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @returns byte[] a Local Key Id
	 */
	static byte[] createType9Id(int sequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)0};  	// always zero
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x00};	// always pad is zero

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type9Bytes, 0, keyId, OFFSET_12, type9Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 10 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @returns byte[] a Local Key Id
	 */
	static byte[] createType10Id(int sequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)0};  	// always zero
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x00};	// always pad is zero

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type10Bytes, 0, keyId, OFFSET_12, type10Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Returns true if Local Key Id starts with "e6b652dd"
	 * @param candidateKeyId the candidate bytes for a Local Key Id
	 * @returns boolean true if prefix of supplied candidate is valid
	 */
	static boolean hasValidPrefix(byte[] candidateKeyId) {

		// Exactly 24 bytes are required, so a longer array with the right magic is still rejected.
		if (candidateKeyId == null || 
			 candidateKeyId.length != KEY_ID_LENGTH)

   			return false;

		// match the magic bytes   
		for (int i =0; i < magicBytes.length; i++) {

			if (candidateKeyId[OFFSET_0+i] != magicBytes[i])
   				return false;
		}
	
		// matched the magic
		return true;
	}

	/**
	 * Create a Local Key Id from separate arguments
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @param type the type bytes
	 * @returns byte[] a Local Key Id of the given type
	 */
	static byte[] createKeyId(int sequenceByte, 
				int subSequenceByte,
				byte[] type) {

		// Every creator returns a new array, so callers may change it without affecting others.
		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x00};	// always pad is zero

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		// Copies exactly four bytes from type; a shorter array throws IndexOutOfBoundsException
		// and extra bytes are ignored.
		System.arraycopy(type, 0, keyId, OFFSET_12, type6Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 6 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @returns byte[] a type 6 Local Key Id
	 */
	static byte[] createType6Id(int sequenceByte, int subSequenceByte) {
		return createKeyId(sequenceByte, subSequenceByte, type6Bytes);
	}

	/**
	 * Create a type 3 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @returns byte[] a type 3 Local Key Id
	 */
	static byte[] createType3Id(int sequenceByte, int subSequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		// Type 3 ids carry 4 in the last pad byte, unlike types 6 to 10, which pad with zero.
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x04};	// pad is four

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type3Bytes, 0, keyId, OFFSET_12, type3Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a Auth Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
 	 * @param authOptions string authentication options
	 * @returns byte[] a type 3 Local Key Id
	 */
	static byte[] createAuthKeyId(int sequenceByte, int subSequenceByte, String authOptions) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x04};	// pad is four

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);

		// Copies only type bytes 0-1 here; byte 14 gets the flags and byte 15 the last type byte,
		// giving 00 00 flags 03.
		System.arraycopy(type3Bytes, 0, keyId, OFFSET_12, type3Bytes.length-2);	

		// packed auth flags
		keyId[AUTH_OFFSET] = parseAuthFlags(authOptions);

		// Restores the final type byte (0x03) after the flags, so isType3 still matches this id.
		System.arraycopy(type3Bytes, 3, keyId, AUTH_OFFSET+1, 1);	

		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
		
		return keyId;

	}

	/**
	 * Create a type 1 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @returns byte[] a type 1 Local Key Id
	 */
	static byte[] createType1Id(int sequenceByte, int subSequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		// Type 1 and type 2 ids carry 1 in the last pad byte.
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x01};	// pad is one

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type1Bytes, 0, keyId, OFFSET_12, type1Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 2 Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @returns byte[] a type 2 Local Key Id
	 */
	static byte[] createType2Id(int sequenceByte, int subSequenceByte) {

		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x01};	// pad is one

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type2Bytes, 0, keyId, OFFSET_12, type2Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
	
		return keyId;

	}

	/**
	 * Create a type 1 alternative Newly named Local Key Id 
	 * @param sequenceByte the wallet data standard sequence number
	 * @param subSequenceByte the wallet data standard subsequence number
	 * @returns byte[] a type 1 newly named Local Key Id
	 */
	static byte[] createType1IdAlt(int sequenceByte, int subSequenceByte) {

		// Produces bytes identical to createType1Id.
		byte[] keyId = new byte[KEY_ID_LENGTH];
		byte[] sequenceBytes =  {0x00, 0x00, 0x00, (byte)sequenceByte};
		byte[] subSequenceBytes =  {0x00, 0x00, 0x00, (byte)subSequenceByte};
		byte[] padBytes =  {0x00, 0x00, 0x00, (byte)0x01};	// pad is one

		System.arraycopy(magicBytes, 0, keyId, OFFSET_0, magicBytes.length);
		System.arraycopy(versionBytes, 0, keyId, OFFSET_4, versionBytes.length);
		System.arraycopy(sequenceBytes, 0, keyId, OFFSET_8, sequenceBytes.length);
		System.arraycopy(type1Bytes, 0, keyId, OFFSET_12, type1Bytes.length);	
		System.arraycopy(subSequenceBytes, 0, keyId, OFFSET_16, subSequenceBytes.length);
		System.arraycopy(padBytes, 0, keyId, OFFSET_20, padBytes.length);
		
		return keyId;

	}

	/**
	 * Returns the bags sequence byte from cert friendly name. 
	 * If no sequence byte present then returns default value zero
	 * @param nicknameKeyId the candidate Local Key Id for the friendly name
	 * @returns int the sequence byte
	 */
	static int getSequenceByte(byte[] nicknameKeyId) {

		if (hasValidPrefix(nicknameKeyId)) {
			// Byte 11 is read as a signed byte, so a stored 0xC8 comes back as -56, not 200.
			// Callers needing 0-255 must mask with 0xFF.
			return nicknameKeyId[11];
		} 
		else 
			return 0;	// defaults to zero
	}

	/**
	 * Returns the bags sub sequence byte from cert friendly name. 
	 * If no sub sequence byte present then returns default value zero
	 * @param nicknameKeyId the candidate Local Key Id for the friendly name
	 * @returns int the sub sequence byte
	 */
	static int getSubSequenceByte(byte[] nicknameKeyId) {

		if (hasValidPrefix(nicknameKeyId)) {
			// Byte 19 is the low byte of the sub sequence; like the sequence it is returned
			// signed.
			return nicknameKeyId[19];
		} 
		else 
			return 0;	// defaults to zero
	}
}
