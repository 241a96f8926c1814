package unnamed;

/** ServiceControl's answer: no service is run, so {}. */
public class ServiceResponse {
}
