package RaltaTor;

/** The provider's own SQL dialect, which sys_sqlinfo does not name. */
public class DefaultDialect {
}
