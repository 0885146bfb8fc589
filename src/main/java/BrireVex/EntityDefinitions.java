/*
 * Builds a fixed, case-insensitive lookup table that maps each entity title to a set of string
 * properties, once, when the class is first used. The static initializer asks fillEntityRows for
 * flat String arrays. It turns each array into a Hashtable holding the kind under "tableType" plus
 * the array's key/value pairs, and files it under the lower-cased title. After that the map is
 * only read, through getEntity, which lower-cases its argument the same way so lookups match the
 * stored keys. Nothing is parsed or split here: paths, flags and field lists stay as the raw
 * strings written in the rows.
 */
package BrireVex;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Every member is static, so callers never create an instance; all lookups share the one table
 * built when the class is initialized.
 */
public class EntityDefinitions {
    /**
     * The outer key is the lower-cased title and the inner table holds that entity's properties.
     * The map is filled only in the static block, and getEntity hands out the inner tables by
     * reference, so a caller's edit to one is seen by every later lookup of that title. Hashtable
     * rejects null keys and values; the rows here supply only string literals.
     */
    private static Hashtable<String, Hashtable<String, String>> entityMap = new Hashtable<>();

    static {
        // Rows are gathered into a list before any conversion, so fillEntityRows only appends
        // arrays and needs no knowledge of the map layout.
        List<String[]> rows = new ArrayList<>();
        fillEntityRows(rows);
        for (String[] row : rows) {
            // A new table per row, so no two entities share a properties object.
            Hashtable<String, String> properties = new Hashtable<>();
            // The kind from element 0 is stored before the pairs. A row that also carried a
            // "tableType" pair would therefore overwrite it; none of the rows below do.
            properties.put("tableType", row[0]);
            // Reads pairs from index 1, with the key at i and the value at i + 1. Take a
            // 23-element row (the kind plus 11 pairs, as Activities has): i runs 1, 3, ..., 21,
            // and at i = 21 the check 22 < 23 passes and reads the last pair; at i = 23 the check
            // 24 < 23 fails. A lone trailing key is dropped this way, and within one row a
            // repeated key keeps its later value.
            for (int i = 1; i + 1 < row.length; i += 2) {
                properties.put(row[i], row[i + 1]);
            }
            // keyed by lower-case title: a later row with the same title replaces the earlier
            entityMap.put(properties.get("title").toLowerCase(), properties);
        }
    }

    /** The properties of the table with that title (ignoring case), its kind under "tableType"; null if none. */
    public static Hashtable<String, String> getEntity(String title) {
        // Lower-cases the argument exactly as the keys were stored, so "timelogs", "TimeLogs" and
        // "TIMELOGS" all reach the same entry. A null title throws NullPointerException from
        // toLowerCase before the map is touched. Keys a row omits come back as null from the
        // returned table, for example "other:parent" for Contacts or "description" for
        // TaskCustomfields.
        return entityMap.get(title.toLowerCase());
    }

    // Each row starts with the entity kind (TABLE or VIEW), followed by key/value pairs.
    private static void fillEntityRows(List<String[]> rows) {
        // Every row must contain a "title" pair. The static block calls toLowerCase on
        // properties.get("title"), so a row without one would throw during class initialization
        // and leave the class unusable. Flags such as "true" and "false" are plain strings, and
        // nothing here converts them to booleans.
        rows.add(new String[]{
                "VIEW",
                "title", "Activities",
                "other:view", "true",
                "other:isinternal", "true",
                "description", "List all the recent activities of the project.",
                "other:select", "activities/",
                "other:parent", "project",
                "other:xPath", "/json/activities/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // The order of pairs inside a row has no effect, because each pair goes into a hash table;
        // here isinternal comes before view, unlike Activities, with the same result. Both rows
        // use the select path "activities/" and differ in parent and xPath.
        rows.add(new String[]{
                "VIEW",
                "title", "BugActivities",
                "other:isinternal", "true",
                "other:view", "true",
                "description", "Gets all the activities for the given bug.",
                "other:select", "activities/",
                "other:parent", "bug",
                "other:xPath", "/json/activity_details/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Brace placeholders such as {taskid} in the delete template are stored literally and are
        // not substituted anywhere in this class. "other:v3" appears on only a few rows, so
        // looking it up on any other row returns null, not "false".
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "BugAssociatedTasks",
                "description", "Fetches the details of the task associated with a bug.",
                "other:select", "tasks",
                "other:delete", "task/{taskid}",
                "other:parent", "bug",
                "other:xPath", "/json/associated_tasks/",
                "other:v3", "true",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // The xPath value holds two paths joined by ';' and is stored as one unsplit string.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "BugAttachments",
                "other:view", "true",
                "description", "Get details of attachments for a bug.",
                "other:select", "attachments/",
                "other:parent", "bug",
                "other:xPath", "/json/attachment_details/;/json/thirdparty_attachments/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // BugComments, ForumComments and TaskComments share the select template "comments/" and
        // the delete template "comments/{id}/". Only the title and other:parent tell them apart.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "BugComments",
                "description", "Fetch comments for the bug.",
                "other:select", "comments/",
                "other:delete", "comments/{id}/",
                "other:parent", "bug",
                "other:xPath", "/json/comments/",
                "other:paginate", "true",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // Like every VIEW row in this list, all three is-flags are "false" and no insert, update
        // or delete template is given.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "BugCustomFields",
                "other:view", "true",
                "description", "Gets all the custom fields in the given project.",
                "other:select", "bugs/customfields/",
                "other:parent", "project",
                "other:xPath", "/json/customfields/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });
        // BugEntityProperties, ProjectEntityProperties and TaskEntityProperties share the same
        // four entity/properties paths. They differ in other:entityType, other:required and
        // other:reqinsert. entityType is kept as the string "2" and is not parsed here.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "BugEntityProperties",
                "other:parent", "portal",
                "other:select", "entity/properties/retrieve",
                "other:insert", "entity/properties/store",
                "other:update", "entity/properties/update",
                "other:delete", "entity/properties/remove",
                "other:type", "portal",
                "other:xPath", "/json/properties/",
                "other:required", "BugId",
                "other:reqinsert", "BugId,PropertyKey,PropertyValue",
                "other:entityType", "2",
                "description", "Retrieves the data stored against an entity. The argument of this method should be the key that was used when the same data was stored.",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // The insert and delete flags are "true", but no other:insert or other:delete key is
        // present, so those lookups return null for this entity.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "BugFollowers",
                "description", "Get list of followers for the bug.",
                "other:select", "bugfollowers/",
                "other:parent", "bug",
                "other:xPath", "/json/issue_follower/",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // There is no other:paginate pair, so a lookup of that key returns null here rather than
        // "false".
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "BugResolution",
                "other:view", "true",
                "description", "Get bug's resolution.",
                "other:select", "resolution/",
                "other:parent", "bug",
                "other:xPath", "/json/resolution_details/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // The select value holds two templates split by ';', the plain form first and the {id}
        // form second. Tasks stores the same two forms in the reverse order, so position within
        // the string is not consistent across rows.
        rows.add(new String[]{
                "TABLE",
                "title", "Bugs",
                "other:isinternal", "true",
                "description", "Gets all the tasks in the given project. It fetches only the main tasks and not the subtasks.",
                "other:select", "bugs/;bugs/{id}/",
                "other:parent", "project",
                "other:xPath", "/json/bugs/",
                "other:paginate", "true",
                "other:reqinsert", "title",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // reqinsert separates field names with ',', while other:required on rows such as
        // MyTimelogs separates them with ';'. The two keys use different separators.
        rows.add(new String[]{
                "TABLE",
                "title", "BugTimelogs",
                "other:isinternal", "true",
                "description", "Gets the time logs under a specific bug.",
                "other:select", "logs/",
                "other:update", "logs/{id}/",
                "other:delete", "logs/{id}/",
                "other:parent", "bug",
                "other:xPath", "/json/timelogs/buglogs/",
                "other:reqinsert", "logdate,billstatus,hoursdisplay",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Both select and xPath hold two entries each, split by ';'. The VIEW kind comes from
        // element 0, while other:view is an ordinary pair stored alongside it.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "other:parent", "project",
                "other:view", "true",
                "title", "Clients",
                "description", "Returns the list of client companies associated with a specific project ID.",
                "other:select", "clients/{id}/;clients/",
                "other:xPath", "/json/clients/;/json/clients/users/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Contacts has no other:parent pair. Its select template embeds {clientid}, and clientid
        // is listed first in reqinsert. Insert, update and delete each have their own key, and
        // xPath is the bare root "/json/".
        rows.add(new String[]{
                "TABLE",
                "title", "Contacts",
                "other:isinternal", "true",
                "description", "Fetches all client contacts from a portal.",
                "other:select", "client/{clientid}/contacts",
                "other:insert", "contacts",
                "other:delete", "contacts/{id}",
                "other:update", "contacts/{id}",
                "other:xPath", "/json/",
                "other:v3", "true",
                "other:paginate", "true",
                "other:reqinsert", "clientid,FirstName,LastName,Email",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Lookup key "documents". The row paginates, and as a VIEW it has no write templates.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "other:view", "true",
                "title", "Documents",
                "description", "List all the recent activities of the project.",
                "other:select", "documents/",
                "other:parent", "project",
                "other:xPath", "/json/activities/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Update and delete templates are present, but there is no other:insert key. reqinsert
        // still lists five comma-separated fields, and the insert flag is "true".
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Events",
                "description", "Fetches all the tags present in a specific portal.",
                "other:select", "events/",
                "other:update", "events/{id}/",
                "other:delete", "events/{id}/",
                "other:parent", "project",
                "other:xPath", "/json/events/",
                "other:reqinsert", "title,scheduledOn,participants,durationHour,durationMinutes",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // No reqinsert pair, so other:reqinsert comes back null here rather than as an empty
        // string.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "ForumCategories",
                "description", "Gets all the forum categories.",
                "other:select", "categories/",
                "other:delete", "categories/{id}/",
                "other:parent", "project",
                "other:xPath", "/json/categories/",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // This is the only row whose other:parent is "forum".
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "ForumComments",
                "description", "Gets all the forum comments.",
                "other:select", "comments/",
                "other:delete", "comments/{id}/",
                "other:parent", "forum",
                "other:xPath", "/json/comments/",
                "other:paginate", "true",
                "other:reqinsert", "content",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Here the {id} select form comes first, the same order Clients uses.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Forums",
                "description", "Gets all the forums in the given project.",
                "other:select", "forums/{id}/;forums/",
                "other:parent", "project",
                "other:xPath", "/json/forums/",
                "other:paginate", "true",
                "other:reqinsert", "name,content,categoryId",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Milestones and MyMilestones share the xPath "/json/milestones/". They differ in parent
        // (project versus portal) and in select path ("milestones/" versus "milestones").
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Milestones",
                "description", "Gets list of project layouts.",
                "other:select", "milestones/;milestones/{id}/;",
                "other:parent", "project",
                "other:xPath", "/json/milestones/",
                "other:paginate", "true",
                "other:reqinsert", "name,startdate,enddate,flag,ownerid",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // Uses the same xPath as Bugs, "/json/bugs/", with parent portal instead of project.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "MyBugs",
                "other:view", "true",
                "description", "Lists all the bugs created by you or assigned to you.",
                "other:select", "mybugs/",
                "other:parent", "portal",
                "other:xPath", "/json/bugs/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "MyMilestones",
                "other:view", "true",
                "description", "Get all the milestones assigned to a particular user in the given project.",
                "other:select", "milestones",
                "other:parent", "portal",
                "other:xPath", "/json/milestones/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // The xPath "/json/tasks/" is shared with Tasks and TaskSubtasks; each row keeps its own
        // select path.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "MyTasks",
                "other:view", "true",
                "description", "Gets all your tasks in the portal.",
                "other:select", "mytasks/",
                "other:parent", "portal",
                "other:xPath", "/json/tasks/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Three xPaths and three required names, each list joined by ';' into one string.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "MyTimelogs",
                "other:view", "true",
                "description", "Gets the time logs under a specific bug.",
                "other:select", "logs",
                "other:parent", "portal",
                "other:xPath", "/json/timelogs/date;/json/timelogs/date/tasklogs/;/json/timelogs/date/buglogs/",
                "other:paginate", "true",
                "other:required", "User;BillStatus;ComponentType",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // The insert flag is "true", but there is neither an other:insert key nor a reqinsert
        // list. The two xPaths match those of Clients.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "PortalClients",
                "description", "Returns the list of client companies in the portal.",
                "other:select", "clients/",
                "other:parent", "portal",
                "other:xPath", "/json/clients/;/json/clients/users/",
                "other:paginate", "true",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Portals has no other:parent pair. Its kind is TABLE while other:view is "true"; the two
        // are separate entries and nothing here makes them agree.
        rows.add(new String[]{
                "TABLE",
                "title", "Portals",
                "other:isinternal", "true",
                "other:view", "true",
                "description", "Gets all the portals for the logged in user.",
                "other:select", "portals/;portal/{id}/",
                "other:xPath", "/json/portals/",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Path strings are kept exactly as written, including underscores and case, as in this
        // xPath.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "other:view", "true",
                "title", "ProjectCustomFields",
                "description", "Gets all the project custom fields.",
                "other:select", "projects/customfields/",
                "other:parent", "portal",
                "other:xPath", "/json/project_custom_fields/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // The select path begins with "module/", as ProjectLayouts does, and xPath is the bare
        // root.
        rows.add(new String[]{
                "VIEW",
                "title", "ProjectCustomStatus",
                "other:view", "true",
                "other:isinternal", "true",
                "description", "Gets list of all project custom status.",
                "other:select", "module/projects/status/",
                "other:parent", "portal",
                "other:xPath", "/json/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Unlike the Bug and Task variants, this row has no other:required pair, and its reqinsert
        // names no id field. entityType is the string "3".
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "ProjectEntityProperties",
                "other:parent", "portal",
                "other:select", "entity/properties/retrieve",
                "other:insert", "entity/properties/store",
                "other:update", "entity/properties/update",
                "other:delete", "entity/properties/remove",
                "other:type", "portal",
                "other:xPath", "/json/properties/",
                "other:reqinsert", "PropertyKey,PropertyValue",
                "other:entityType", "3",
                "description", "Retrieves the data stored against an entity. The argument of this method should be the key that was used when the same data was stored.",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // The select path "projects/groups" and the insert path "projectgroups" are stored under
        // separate keys.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "ProjectGroups",
                "description", "Gets all the groups for the specified project.",
                "other:select", "projects/groups",
                "other:insert", "projectgroups",
                "other:parent", "portal",
                "other:xPath", "/json/groups/",
                "other:paginate", "true",
                "other:reqinsert", "name",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Lookup key "projectlayouts". The select path shares its "module/projects/" prefix with
        // ProjectCustomStatus.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "ProjectLayouts",
                "other:view", "true",
                "description", "Gets list of project layouts.",
                "other:select", "module/projects/layouts/",
                "other:parent", "portal",
                "other:xPath", "/json/layout/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // A VIEW that has no other:view pair and carries other:ishidden instead. It shares select
        // and xPath with Projects, so "projectshidden" and "projects" return two separate tables
        // with matching paths.
        rows.add(new String[]{
                "VIEW",
                "title", "ProjectsHidden",
                "other:isinternal", "true",
                "other:ishidden", "true",
                "description", "Gets all the projects.",
                "other:parent", "portal",
                "other:select", "projects/;projects/{id}/",
                "other:xPath", "/json/projects/",
                "other:paginate", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Lookup key "projects". reqinsert is "name", whereas Bugs lists "title".
        rows.add(new String[]{
                "TABLE",
                "title", "Projects",
                "other:parent", "portal",
                "other:isinternal", "true",
                "description", "Gets all the projects for the logged in user.",
                "other:select", "projects/;projects/{id}/",
                "other:xPath", "/json/projects/",
                "other:paginate", "true",
                "other:reqinsert", "name",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // A second row titled Timelogs comes later. Both lower-case to "timelogs", so the later
        // put replaces this one. getEntity("Timelogs") then returns the later row, whose xPath has
        // three paths and whose required list has no ViewType or Date.
        rows.add(new String[]{
                "VIEW",
                "title", "Timelogs",
                "other:view", "true",
                "other:isinternal", "true",
                "description", "Gets the time logs under a specific bug.",
                "other:select", "logs/",
                "other:parent", "project",
                "other:xPath", "/json/timelogs/date/tasklogs/;/json/timelogs/date/buglogs/",
                "other:paginate", "true",
                "other:required", "User;ViewType;Date;BillStatus;ComponentType",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // ProjectUsers and Users share their select, update and delete templates and differ in
        // other:parent.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "ProjectUsers",
                "description", "Gets the details of all the users in a specific project.",
                "other:select", "users/",
                "other:update", "users/{id}/",
                "other:delete", "users/{id}/",
                "other:xPath", "/json/users/",
                "other:parent", "project",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Only the update flag is "true"; the insert and delete flags are "false".
        rows.add(new String[]{
                "TABLE",
                "title", "Statuses",
                "other:isinternal", "true",
                "description", "Gets the statuses for the given project.",
                "other:select", "statuses/",
                "other:parent", "project",
                "other:xPath", "/json/statuses/",
                "other:paginate", "true",
                "other:reqinsert", "name",
                "other:isInsertable", "false",
                "other:isUpdateable", "true",
                "other:isDeletable", "false",
        });

        // Templates here have no trailing slash, and other:v3 is set, as on Contacts and
        // BugAssociatedTasks.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Tags",
                "description", "Fetches all the tags present in a specific portal.",
                "other:select", "tags",
                "other:update", "tags/{id}",
                "other:delete", "tags/{id}",
                "other:parent", "portal",
                "other:xPath", "/json/tags/",
                "other:v3", "true",
                "other:paginate", "true",
                "other:reqinsert", "name,colorClass",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // A TABLE that also carries other:view "true", with all three write flags "true".
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TaskActivities",
                "other:view", "true",
                "description", "Retrieve details of who modified a specific task and when.",
                "other:select", "activities/",
                "other:parent", "task",
                "other:xPath", "/json/activities",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Lookup key "taskattachments". xPath is the bare root "/json/".
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "TaskAttachments",
                "other:view", "true",
                "description", "Retrieve details of attachments associated to the task.",
                "other:select", "attachments/",
                "other:parent", "task",
                "other:xPath", "/json/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // reqinsert begins with taskid, whereas BugComments has no reqinsert pair at all.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TaskComments",
                "description", "Get all the task comments.",
                "other:select", "comments/",
                "other:delete", "comments/{id}/",
                "other:parent", "task",
                "other:xPath", "/json/comments/",
                "other:paginate", "true",
                "other:reqinsert", "taskid,content",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // This row has no description pair, so its table has no "description" key. Its title is
        // spelled "TaskCustomfields"; getEntity ignores case, so "taskcustomfields" finds it.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TaskCustomfields",
                "other:select", "tasklayouts",
                "other:parent", "project",
                "other:xPath", "/json/section_details/customfield_details/",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // entityType is the string "1", the same value the Tasks row carries. other:required names
        // TaskId, which reqinsert also lists first.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TaskEntityProperties",
                "other:parent", "portal",
                "other:select", "entity/properties/retrieve",
                "other:entityType", "1",
                "other:insert", "entity/properties/store",
                "other:update", "entity/properties/update",
                "other:delete", "entity/properties/remove",
                "other:type", "portal",
                "other:xPath", "/json/properties/",
                "other:required", "TaskId",
                "other:reqinsert", "TaskId,PropertyKey,PropertyValue",
                "description", "Retrieves the data stored against an entity. The argument of this method should be the key that was used when the same data was stored.",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Same select path as TaskCustomfields ("tasklayouts") but a different parent and xPath.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "TaskLayouts",
                "other:view", "true",
                "description", "View the list of all the task layouts available in your portal.",
                "other:select", "tasklayouts",
                "other:parent", "portal",
                "other:xPath", "/json/layouts/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // other:required is "flag", and reqinsert also includes flag, after name.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Tasklists",
                "description", "Get all the task lists in the given project.",
                "other:select", "tasklists/",
                "other:delete", "tasklists/{id}/",
                "other:parent", "project",
                "other:xPath", "/json/tasklists",
                "other:paginate", "true",
                "other:required", "flag",
                "other:reqinsert", "name,flag",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // Carries other:entityType "1" as well as the {id}-first select pair described under Bugs.
        rows.add(new String[]{
                "TABLE",
                "title", "Tasks",
                "other:isinternal", "true",
                "other:entityType", "1",
                "description", "Gets all the tasks in the given project. It fetches only the main tasks and not the subtasks.",
                "other:select", "tasks/{id}/;tasks/",
                "other:parent", "project",
                "other:xPath", "/json/tasks/",
                "other:paginate", "true",
                "other:reqinsert", "name",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // No other:parent pair. Two xPaths are joined by ';', and other:v3 is set.
        rows.add(new String[]{
                "VIEW",
                "title", "TaskStatusHistory",
                "other:view", "true",
                "other:isinternal", "true",
                "description", "Fetches status history of tasks from the Portal.",
                "other:select", "taskstatushistory",
                "other:xPath", "/json/;/json/status_history/",
                "other:v3", "true",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Insert is the only write flag set; reqinsert asks only for name.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TaskSubtasks",
                "description", "View all the subtasks of the given task.",
                "other:select", "subtasks/",
                "other:parent", "task",
                "other:xPath", "/json/tasks/",
                "other:paginate", "true",
                "other:reqinsert", "name",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // reqinsert matches BugTimelogs exactly; the two rows differ in parent and xPath.
        rows.add(new String[]{
                "TABLE",
                "title", "TaskTimelogs",
                "other:isinternal", "true",
                "description", "Gets the time logs under a specific task.",
                "other:select", "logs/",
                "other:update", "logs/{id}/",
                "other:delete", "logs/{id}/",
                "other:parent", "task",
                "other:xPath", "/json/timelogs/tasklogs/",
                "other:reqinsert", "logdate,billstatus,hoursdisplay",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // The only row with an other:insertRoot pair. The insert path ends in '/' and the update
        // path does not; both are stored verbatim.
        rows.add(new String[]{
                "TABLE",
                "title", "Teams",
                "other:isinternal", "true",
                "description", "Fetch the team details from the portal.",
                "other:select", "usergroups/",
                "other:insert", "usergroups/",
                "other:insertRoot", "/json/",
                "other:update", "usergroups",
                "other:delete", "usergroups/delete/",
                "other:parent", "portal",
                "other:xPath", "/json/userGroups/",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // other:required names GroupId, and adding and removing users have separate insert and
        // delete paths.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "TeamUsers",
                "description", "Fetch details of a particular team.",
                "other:select", "usergroups/getdetails/",
                "other:required", "GroupId",
                "other:insert", "usergroups/adduser/",
                "other:delete", "usergroups/removeuser/",
                "other:parent", "portal",
                "other:xPath", "/json/userArray/",
                "other:isInsertable", "true",
                "other:isUpdateable", "false",
                "other:isDeletable", "true",
        });

        // This later Timelogs row is the one kept in the map, because its put runs after the
        // earlier row's and uses the same lower-cased key.
        rows.add(new String[]{
                "VIEW",
                "title", "Timelogs",
                "other:view", "true",
                "other:isinternal", "true",
                "description", "Gets the time logs under a specific bug.",
                "other:select", "logs/",
                "other:parent", "project",
                "other:xPath", "/json/timelogs/date;/json/timelogs/date/tasklogs/;/json/timelogs/date/buglogs/",
                "other:paginate", "true",
                "other:required", "User;BillStatus;ComponentType",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Lookup key "timesheetcustomfields". xPath is the bare root.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "TimesheetCustomFields",
                "other:view", "true",
                "description", "Fetch all timesheet custom fields across the project.",
                "other:select", "timesheetcustomfields",
                "other:parent", "portal",
                "other:xPath", "/json/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });

        // Same templates as ProjectUsers, but the parent is portal.
        rows.add(new String[]{
                "TABLE",
                "other:isinternal", "true",
                "title", "Users",
                "other:parent", "portal",
                "description", "Gets the details of all the users in a specific project.",
                "other:select", "users/",
                "other:update", "users/{id}/",
                "other:delete", "users/{id}/",
                "other:xPath", "/json/users/",
                "other:isInsertable", "true",
                "other:isUpdateable", "true",
                "other:isDeletable", "true",
        });

        // The final row. Its select path "users/availcount" sits under the same "users/" prefix as
        // Users.
        rows.add(new String[]{
                "VIEW",
                "other:isinternal", "true",
                "title", "PortalUsersRemaining",
                "other:view", "true",
                "description", "Gets the details of all users in a specific portal.",
                "other:select", "users/availcount",
                "other:parent", "portal",
                "other:xPath", "/json/",
                "other:isInsertable", "false",
                "other:isUpdateable", "false",
                "other:isDeletable", "false",
        });
    }

}
