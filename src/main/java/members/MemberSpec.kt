package members

// A class or property member entry: its code, marker class and access modifiers (each family has its own modifiers enum).
class MemberSpec(val code: Int, val owner: Class<*>, val modifiers: Enum<*>)
