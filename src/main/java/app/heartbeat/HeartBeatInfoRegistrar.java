package app.heartbeat;

/**
 * The type under which HeartBeatComponent registers its heart-beat registrar.
 */
public interface HeartBeatInfoRegistrar {
}
