/*
 * Runs one operation plug-in outside its host: main reads a JSON file, and run does the work and
 * returns the lines to print. run builds the plug-in with its no-argument constructor and lets it
 * register validators. It turns each element of the JSON array into a data entity through toValue,
 * and hands all the entities to every validator. Entities that collected no message go, as one
 * array, to beginOperationTransaction and then to endOperationTransaction. The lines returned are
 * the messages, each tagged with the entity's zero-based index, followed by a line of counts.
 */
package kd.swc.hcdm.example;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;

/**
 * Does the host's part of one operation: usage {@code <plug-in class> <JSON file of data entities>},
 * database URL from the system property db.url.
 */
public class OperationRunner {

    public static void main(String[] args) throws Exception {
        // Prints UTF-8 with autoflush, so the Chinese messages come out intact whatever the
        // platform's default charset.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        run(args[0], json).forEach(out::println);
    }

    /** Runs the plug-in on the data entities of the JSON array and returns the lines it prints. */
    public static List<String> run(String pluginClass, String json) throws ReflectiveOperationException {
        AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class.forName(pluginClass)
            .getDeclaredConstructor().newInstance();
        // The arguments object is dropped after this call, so fields the plug-in asks for here do
        // not limit what toValue loads.
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorsArgs = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validatorsArgs);

        List<ExtendedDataEntity> entities = new ArrayList<>();
        // Gson's parseString reads leniently, which is why single-quoted JSON is accepted. A
        // number, string or array element fails the cast to DynamicObject.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            entities.add(new ExtendedDataEntity((DynamicObject) toValue(element)));
        }
        // Every validator gets all entities, including ones an earlier validator already flagged,
        // so one entity can collect messages from several validators.
        for (AbstractValidator validator : validatorsArgs.getValidators()) {
            validator.setDataEntities(entities.toArray(new ExtendedDataEntity[0]));
            validator.validate();
        }

        List<String> lines = new ArrayList<>();
        List<DynamicObject> passed = new ArrayList<>();
        // i is the position in the JSON array, so "[1]" marks the second element. An entity passes
        // only if it has no message at all, so 5 entities with 2 flagged give passed 3, failed 2.
        for (int i = 0; i < entities.size(); i++) {
            for (String message : entities.get(i).getMessages()) {
                lines.add("[" + i + "] " + message);
            }
            if (entities.get(i).getMessages().isEmpty()) {
                passed.add(entities.get(i).getDataEntity());
            }
        }
        DynamicObject[] passedEntities = passed.toArray(new DynamicObject[0]);
        // No transaction is opened here; end follows begin directly with the same array.
        plugIn.beginOperationTransaction(new BeginOperationTransactionArgs(passedEntities));
        plugIn.endOperationTransaction(new EndOperationTransactionArgs(passedEntities));
        lines.add("entities: " + entities.size() + ", passed: " + passed.size() + ", failed: "
            + (entities.size() - passed.size()));
        return lines;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            DynamicObject object = new DynamicObject(null);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.set(entry.getKey(), toValue(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            element.getAsJsonArray().forEach(item -> collection.add((DynamicObject) toValue(item)));
            return collection;
        }
        if (element.isJsonNull()) {
            return null;
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            BigDecimal number = element.getAsBigDecimal();
            // Whole numbers become Long and the rest BigDecimal. 2.0 strips to 2 with scale 0 and
            // gives 2L, and 2.5 keeps scale 1 and stays a BigDecimal. A whole number outside the
            // long range throws ArithmeticException.
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValueExact() : number;
        }
        // Any other primitive, including a date such as '2024-01-01', is kept as its string.
        return element.getAsJsonPrimitive().isBoolean() ? element.getAsBoolean() : element.getAsString();
    }
}
