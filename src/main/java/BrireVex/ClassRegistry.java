/*
 * Resolves operation names to Class objects through a singleton. On its first call, findClass
 * builds a fixed table of built-in operation classes. It then tries the name with "RSSBUS." added,
 * and after that the bare name. Each attempt checks OperationRegistry.classes, then the built-in
 * table, then OperationLoader.loadClass. resolveObject returns null for every name.
 */
package BrireVex;

import java.util.Hashtable;

public class ClassRegistry implements ClassResolver {
	private static ClassResolver instance;
	private static volatile Hashtable<String, Class> classCache;

	private ClassRegistry() {
	}

	public static ClassResolver getInstance() {
		if (ClassRegistry.instance == null) {
			ClassRegistry.instance = new ClassRegistry();
		}
		return ClassRegistry.instance;
	}

	@Override
	public Class findClass(String className) throws DataException {
		if (ClassRegistry.classCache == null) {
			// Locks on the singleton instance, which exists whenever this method runs. The double
			// check fills the cache only once, and the cache is published only once it is full.
			synchronized (ClassRegistry.instance) {
				if (ClassRegistry.classCache == null) {
					Hashtable<String, Class> cache = new Hashtable<String, Class>();
					cache.put("RSSBUS.COREOPS.PSEUDOTABLESELECT", PseudoTableSelectOperation.class);
					cache.put("RSSBUS.COREOPS.PSEUDOTABLEINSERT", PseudoTableInsertOperation.class);
					cache.put("RSSBUS.COREOPS.PSEUDOTABLEUPDATE", PseudoTableUpdateOperation.class);
					cache.put("RSSBUS.COREOPS.PSEUDOTABLEDELETE", PseudoTableDeleteOperation.class);
					cache.put("RSSBUS.COREOPS.EXECOPERATION", ExecOperation.class);
					cache.put("RSSBUS.COREOPS.INSTALLLICENSE", InstallLicenseOperation.class);
					cache.put("RSSBUS.COREOPS.CLEARMETADATACACHE", ClearMetadataCacheOperation.class);
					cache.put("RSSBUS.COREOPS.LISTINDEXES", ListIndexesOperation.class);
					ClassRegistry.classCache = cache;
				}
			}
		}

		Class class1 = null;
		// The prefix test ignores case. For "COREOPS.EXECOPERATION" the first lookup is
		// "RSSBUS.COREOPS.EXECOPERATION", which matches the built-in table. A name that already
		// starts with "rssbus." skips this step.
		if (!StringUtil.startsWith(className, "RSSBUS.", true)) {
			class1 = lookupClass("RSSBUS." + className);
		}

		// The bare name is tried when the prefixed form found nothing, or when the prefix was
		// already present.
		if (class1 == null) {
			class1 = lookupClass(className);
		}
		return class1;
	}

	private static Class lookupClass(String className) {
		// Registered classes are checked before the built-in table, so a registration under the
		// same key takes precedence.
		if (OperationRegistry.classes.containsKey(className)) {
			return OperationRegistry.classes.get(className);
		} else if (ClassRegistry.classCache.containsKey(className)) {
			return ClassRegistry.classCache.get(className);
		}
		return OperationLoader.loadClass(className);
	}

	@Override
	public Object resolveObject(String objName) throws DataException {
		return null;
	}
}
