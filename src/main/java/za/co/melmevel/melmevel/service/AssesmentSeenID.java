package za.co.melmevel.melmevel.service;

/**
 * The ids of the sanction assessments the user has seen, sent to mark them seen.
 */
public class AssesmentSeenID {

    private String[] ids;

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
